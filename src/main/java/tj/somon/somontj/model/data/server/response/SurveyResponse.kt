package tj.somon.somontj.model.data.server.response

import com.google.gson.annotations.SerializedName

/** One survey step: its questions in display order. */
data class SurveyResponse(
    @SerializedName("questions") val questions: List<SurveyQuestion> = emptyList(),
)

/** A question; inputType is one of SurveyMapper.SurveyInputType's codes. */
data class SurveyQuestion(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("label") val label: String = "",
    @SerializedName("input_type") val inputType: String = "",
    @SerializedName("placeholder") val placeholder: String = "",
    @SerializedName("choices") val choices: List<Choice> = emptyList(),
)
