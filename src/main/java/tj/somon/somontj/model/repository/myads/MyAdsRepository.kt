package tj.somon.somontj.model.repository.myads

import io.reactivex.Single
import javax.inject.Inject
import tj.somon.somontj.model.repository.BaseRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.ApiService

/** Counts of the user's adverts. */
class MyAdsRepository @Inject constructor(
    schedulers: SchedulersProvider,
    private val api: ApiService
) : BaseRepository(schedulers) {

    /** The number of the user's adverts by status. */
    fun myAdsCount(): Single<Map<String, Int>> = api.countsByStatusRx().applySchedulers()
}
