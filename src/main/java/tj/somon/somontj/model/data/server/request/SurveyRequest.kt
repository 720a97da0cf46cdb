package tj.somon.somontj.model.data.server.request

import com.google.gson.annotations.SerializedName

/** The answer to one survey question: chosen ids, a score or a text, as the question asks. */
data class SurveyRequest(
    @SerializedName("question") val question: Int,
    @SerializedName("choices") val choices: List<Int>? = null,
    @SerializedName("value") val value: Int? = null,
    @SerializedName("text") val text: String? = null,
)
