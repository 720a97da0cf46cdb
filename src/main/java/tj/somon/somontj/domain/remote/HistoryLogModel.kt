package tj.somon.somontj.domain.remote

/** One entry of an advert's history (GET items/item-log/{id}/). */
data class HistoryLogModel(
    val action: String?,
    val created: String?,
    val moderator: String?,
    val ownEvent: Boolean,
    val text: String?
)
