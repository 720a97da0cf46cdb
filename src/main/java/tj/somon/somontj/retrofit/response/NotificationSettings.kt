/*
 * Groups notification setting items by channel: push, mail and messenger. Equality compares the
 * lists item by item through SettingItem.equals, so two settings objects with the same items in a
 * different order are not equal.
 */
package tj.somon.somontj.retrofit.response

import java.io.Serializable

class NotificationSettings(
    val push: List<SettingItem>,
    val mail: List<SettingItem>,
    val messenger: List<SettingItem>
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationSettings) return false

        if (push != other.push) return false
        if (mail != other.mail) return false
        if (messenger != other.messenger) return false

        return true
    }

    /**
     * Mixes the three list hashes in the same order that equals checks them.
     */
    override fun hashCode(): Int {
        var result = push.hashCode()
        result = 31 * result + mail.hashCode()
        result = 31 * result + messenger.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotificationSettings(push=$push, mail=$mail, messenger=$messenger)"
    }

}
