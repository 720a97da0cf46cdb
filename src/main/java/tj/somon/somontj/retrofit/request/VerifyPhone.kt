package tj.somon.somontj.retrofit.request

/** A phone with the code sent to it (checkType: "sms", "call" or "pincode"). */
data class VerifyPhone @JvmOverloads constructor(val phone: String, val code: String, val checkType: String? = null)
