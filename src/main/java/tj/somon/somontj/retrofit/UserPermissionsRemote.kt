package tj.somon.somontj.retrofit

/** Permissions of the user on a rubric (GET items/rubric_permissions/{id}/); keys are snake_case. */
data class UserPermissionsRemote(
    val phone: String? = null,
    val whatsapp: String? = null,
    val email: String? = null,
    val cvForm: String? = null,
    val chat: String? = null,
    val delivery: String? = null,
    val userChat: String? = null,
    val postAd: String? = null,
    val edit: String? = null,
    val activate: String? = null,
    val update: String? = null,
    val top: String? = null,
    val pay: String? = null,
    val cancelRemove: String? = null,
    val deferredRemove: String? = null
)
