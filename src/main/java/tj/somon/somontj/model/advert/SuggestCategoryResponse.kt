package tj.somon.somontj.model.advert

import com.google.gson.annotations.SerializedName
import tj.somon.somontj.model.Suggested

/** Rubrics suggested for an ad's title or picture. */
data class SuggestCategoryResponse(@SerializedName("rubrics") val rubrics: List<Suggested> = emptyList())
