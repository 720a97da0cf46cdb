package tj.somon.somontj.domain

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.io.Serializable

/** What the user may do or see on an advert; each value is a UserPermissionType's permission. */
@RealmClass
open class UserPermissions(
    var phone: String? = null,
    var whatsapp: String? = null,
    var email: String? = null,
    var cvForm: String? = null,
    var chat: String? = null,
    var delivery: String? = null,
    var userChat: String? = null,
    var postAd: String? = null,
    var edit: String? = null,
    var activate: String? = null,
    var update: String? = null,
    var top: String? = null,
    var pay: String? = null,
    var cancelRemove: String? = null,
    var deferredRemove: String? = null
) : RealmObject(), Serializable

enum class UserPermissionType(val permission: String) {
    SHOW_DATA("show_data"),
    SHOW_VERIFICATION_DIALOGUE("show_verification_dialogue"),
    HIDE("hide");

    companion object {
        /** Unknown values allow the action; "false" hides it. */
        @JvmStatic
        fun getPermission(value: String?): UserPermissionType =
            values().firstOrNull { it.permission == value } ?: if (value == "false") HIDE else SHOW_DATA
    }
}
