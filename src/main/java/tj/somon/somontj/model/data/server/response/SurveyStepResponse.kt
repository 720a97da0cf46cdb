package tj.somon.somontj.model.data.server.response

import com.google.gson.annotations.SerializedName

/** Answer to saved survey answers: the path of the next step, or none when the survey is done. */
data class SurveyStepResponse(
    @SerializedName("next_step") val nextStep: String? = null,
)
