/*
 * Base for Gson-parsed server replies, where the defaults mean success with code 200, and the two
 * checks tell one error message apart from a map of errors.
 */
package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName

open class BaseServerModel(
        @SerializedName("success")
        val isSuccessful: Boolean = true,
        @SerializedName("error")
        val error: String = "",
        @SerializedName("code")
        val code: Int = 200,
        @SerializedName("errors")
        val errors: Map<String, String> = LinkedHashMap()
) {

    fun isSingleError() = error.isNotEmpty()

    fun isMultiplyError() = errors.isNotEmpty()
}
