/*
 * Reads the sign-in and paid-service flags from preferences and totals the user's ads from the
 * repository's per-key counts.
 */
package tj.somon.somontj.model.interactor.menu

import io.reactivex.Single
import tj.somon.somontj.model.repository.myads.MyAdsRepository
import tj.somon.somontj.model.system.PrefManager
import javax.inject.Inject

class MenuInteractor @Inject constructor(
        private val pref: PrefManager,
        private val myAdsRepository: MyAdsRepository
) {
    fun signInToSession(): Boolean {
        return pref.isSingIn()
    }

    fun paidServiceEnabled(): Boolean {
        return pref.isPaidServiceEnabled()
    }

    /**
     * Sums all map values, so an empty map gives 0.
     */
    fun myAdsCount(): Single<Int> {
        return myAdsRepository.myAdsCount()
                .map { map -> map.values.sum() }
    }
}
