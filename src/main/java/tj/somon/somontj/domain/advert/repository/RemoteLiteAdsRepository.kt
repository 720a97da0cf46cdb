package tj.somon.somontj.domain.advert.repository

import io.reactivex.Single
import tj.somon.somontj.model.LiteAdsPage
import tj.somon.somontj.model.TopAdsPage
import tj.somon.somontj.model.interactor.ads.PageInfo
import tj.somon.somontj.ui.filter.AdFilter

/** Pages of adverts, top adverts and premium adverts for a filter. */
interface RemoteLiteAdsRepository {
    fun getAdverts(filter: AdFilter, pageInfo: PageInfo): Single<LiteAdsPage>
    fun getTopAdverts(filter: AdFilter, pageInfo: PageInfo): Single<TopAdsPage>
    fun getPremiumAdverts(filter: AdFilter, pageInfo: PageInfo): Single<TopAdsPage>
}
