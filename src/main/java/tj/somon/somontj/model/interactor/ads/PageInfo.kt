package tj.somon.somontj.model.interactor.ads

/**
 * page is a val fixed at 1; only loadedItemsCount and nextPage can change.
 */
class PageInfo(val pageSize: Int) {
    val page: Int? = 1
    var loadedItemsCount: Int? = null
    var nextPage: String = ""
    private var shouldLoad = true

    companion object
}
