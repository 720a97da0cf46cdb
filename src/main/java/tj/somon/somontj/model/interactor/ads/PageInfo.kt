/*
 * Holds the paging state for an ad list: page size, loaded count, next-page marker and sort order.
 */
package tj.somon.somontj.model.interactor.ads

import tj.somon.somontj.model.LiteAdOrderType

class PageInfo(val pageSize: Int) {
    val page: Int? = 1
    var loadedItemsCount: Int? = null
    var nextPage: String = ""
    var orderType: LiteAdOrderType = LiteAdOrderType.NONE
    private var shouldLoad = true

    companion object
}
