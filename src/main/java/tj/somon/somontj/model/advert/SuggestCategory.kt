package tj.somon.somontj.model.advert

import tj.somon.somontj.model.Shop
import tj.somon.somontj.model.Suggested

/** What a search query suggests: query texts, shops and rubrics. */
data class SuggestCategory(
    val titles: List<String>,
    val shops: List<Shop>,
    val rubrics: List<Suggested>
)
