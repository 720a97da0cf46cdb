package tj.somon.somontj.model.data.server.response

/** GET v2/apps/main-page/: the home feed's blocks. */
data class HomePageRemote(
    val advertsCount: String?,
    val advertsCountLabel: String?,
    val items: List<HomeItemRemote>
)
