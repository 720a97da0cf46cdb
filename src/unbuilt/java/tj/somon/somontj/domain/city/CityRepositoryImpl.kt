/*
 * Reads cities and districts from Realm through SafeRealm. getCity turns an asynchronous
 * first-match query on id into a Flowable. getDistricts runs a synchronous lookup by a set of ids
 * and copies the matches into a plain list.
 */
package tj.somon.somontj.domain.city

import io.reactivex.Flowable
import io.reactivex.Single

import io.realm.RealmResults

import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.realm.SafeRealm

class CityRepositoryImpl : CityRepository {

    override fun getCity(id: Int): Flowable<City> {
        return SafeRealm.get().realm.where(City::class.java)
            .equalTo("id", id)
            .findFirstAsync().asFlowable<City>()
    }

    /**
     * Any error, including a failed query, resumes with an empty list, so callers cannot tell a
     * failure apart from no matching ids.
     */
    override fun getDistricts(ids: Array<Int?>): Single<List<District>> {
        return Single
            .fromCallable<RealmResults<District>> {
                SafeRealm.get().realm
                    .where(District::class.java)
                    .`in`("id", ids)
                    .findAll()
            }
            .map { items ->
                val list: MutableList<District> = ArrayList()
                for (item in items) {
                    list.add(item)
                }
                list
            }
            .onErrorResumeNext { Single.just(ArrayList()) }
    }
}
