package tj.somon.somontj.model.repository.viewed

import javax.inject.Inject
import tj.somon.somontj.model.Viewed
import tj.somon.somontj.realm.SafeRealm

/** The adverts the user has opened, as stored on the device. */
interface LocalViewedRepository {
    val allViewedIds: Set<Int>
}

class LocalViewedRepositoryImpl @Inject constructor() : LocalViewedRepository {
    override val allViewedIds: Set<Int>
        get() = SafeRealm.get().realm().use { realm ->
            realm.where(Viewed::class.java).findAll().map { it.id }.toSet()
        }
}
