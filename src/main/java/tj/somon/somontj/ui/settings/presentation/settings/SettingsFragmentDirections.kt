/*
 * Builds navigation requests from the settings screen to five destinations, each carrying one
 * argument in a Bundle. Callers use only the companion factories, which wrap the value in a
 * private NavDirections class holding an action id from R.id, and navigation then reads actionId
 * and arguments from it. Each such class compares equal, and hashes, by its single argument, so
 * two requests for the same value are interchangeable.
 */
package tj.somon.somontj.ui.settings.presentation.settings

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.syverix.uneguimn.R

import java.io.Serializable

import tj.somon.somontj.ui.settings.presentation.notification.NotificationType

/**
 * The private constructor leaves the companion object as the only way in; the outer class holds no
 * state.
 */
class SettingsFragmentDirections private constructor() {
    /**
     * Sends the language string under the key "language", which the receiving screen must read by
     * that same key.
     */
    private class ActionSelectLanguageFragment(
        private val language: String
    ) : NavDirections {
        /**
         * A new Bundle is built on every read, so changes made to one returned Bundle do not reach
         * later reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("language", language)
            }

        override val actionId: Int = R.id.actionSelectLanguageFragment

        /**
         * Equality leaves out actionId because the class alone fixes it; two instances with the
         * same language are equal, and hashCode agrees by using language alone.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionSelectLanguageFragment) return false
            return language == other.language
        }

        override fun hashCode(): Int = language.hashCode()

        override fun toString(): String = "ActionSelectLanguageFragment(language=$language)"
    }

    private class ActionChatNotificationFragment(
        private val type: NotificationType
    ) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply {
                // The type check runs on each read of arguments, not at construction, so an
                // unsupported NotificationType fails only when the Bundle is read. A Kotlin enum
                // extends java.lang.Enum, which implements Serializable, so an enum type takes the
                // second branch.
                if (Parcelable::class.java.isAssignableFrom(NotificationType::class.java)) {
                    // The qualified this names the NavDirections instance, because inside apply a
                    // plain this is the Bundle.
                    putParcelable("type", this@ActionChatNotificationFragment.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(NotificationType::class.java)) {
                    putSerializable("type", this@ActionChatNotificationFragment.type as Serializable)
                } else {
                    throw UnsupportedOperationException(NotificationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        override val actionId: Int = R.id.actionChatNotificationFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionChatNotificationFragment) return false
            return type == other.type
        }

        override fun hashCode(): Int = type.hashCode()

        override fun toString(): String = "ActionChatNotificationFragment(type=$type)"
    }

    /**
     * Same Bundle layout and "type" key as the chat action; only actionId differs, so the
     * destination is chosen by the action id alone.
     */
    private class ActionPushNotificationFragment(
        private val type: NotificationType
    ) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(NotificationType::class.java)) {
                    putParcelable("type", this@ActionPushNotificationFragment.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(NotificationType::class.java)) {
                    putSerializable("type", this@ActionPushNotificationFragment.type as Serializable)
                } else {
                    throw UnsupportedOperationException(NotificationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        override val actionId: Int = R.id.actionPushNotificationFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionPushNotificationFragment) return false
            return type == other.type
        }

        override fun hashCode(): Int = type.hashCode()

        override fun toString(): String = "ActionPushNotificationFragment(type=$type)"
    }

    /**
     * A third action sharing the "type" key and the same Parcelable-then-Serializable order.
     */
    private class ActionEmailNotificationFragment(
        private val type: NotificationType
    ) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(NotificationType::class.java)) {
                    putParcelable("type", this@ActionEmailNotificationFragment.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(NotificationType::class.java)) {
                    putSerializable("type", this@ActionEmailNotificationFragment.type as Serializable)
                } else {
                    throw UnsupportedOperationException(NotificationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        override val actionId: Int = R.id.actionEmailNotificationFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionEmailNotificationFragment) return false
            return type == other.type
        }

        override fun hashCode(): Int = type.hashCode()

        override fun toString(): String = "ActionEmailNotificationFragment(type=$type)"
    }

    /**
     * Puts the phone text in as given under "maskedPhone"; nothing here masks or checks it.
     */
    private class ActionVerifyDeleteCode(
        private val maskedPhone: String
    ) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("maskedPhone", maskedPhone)
            }

        override val actionId: Int = R.id.actionVerifyDeleteCode

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionVerifyDeleteCode) return false
            return maskedPhone == other.maskedPhone
        }

        override fun hashCode(): Int = maskedPhone.hashCode()

        override fun toString(): String = "ActionVerifyDeleteCode(maskedPhone=$maskedPhone)"
    }

    /**
     * Each factory returns the NavDirections interface, so callers never see the private classes;
     * for example actionPushNotificationFragment(t) yields actionId
     * R.id.actionPushNotificationFragment and a Bundle with "type" set to t.
     */
    companion object {
        fun actionSelectLanguageFragment(language: String): NavDirections = ActionSelectLanguageFragment(language)

        fun actionChatNotificationFragment(type: NotificationType): NavDirections = ActionChatNotificationFragment(type)

        fun actionPushNotificationFragment(type: NotificationType): NavDirections = ActionPushNotificationFragment(type)

        fun actionEmailNotificationFragment(type: NotificationType): NavDirections = ActionEmailNotificationFragment(type)

        fun actionVerifyDeleteCode(maskedPhone: String): NavDirections = ActionVerifyDeleteCode(maskedPhone)
    }
}
