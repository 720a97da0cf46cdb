/*
 * Kinds of attribute value, read from JSON by Gson.
 */
package tj.somon.somontj.model.system

import com.google.gson.annotations.SerializedName

enum class ValueType {
    @SerializedName("integer") INTEGER,
    @SerializedName("string") STRING,
    @SerializedName("float") FLOAT,
    @SerializedName("geo") GEO,
    @SerializedName("single_choice") SINGLE_CHOICE,
    @SerializedName("single_integer_choice") SINGLE_INTEGER_CHOICE,
    @SerializedName("single_float_choice") SINGLE_FLOAT_CHOICE,
    @SerializedName("multiple_choice") MULTIPLE_CHOICE,
    @SerializedName("multiple_integer_choice") MULTIPLE_INTEGER_CHOICE
}
