/*
 * Keeps the draft ad in sync with the description step: it writes the description text, the chosen
 * city and district, and the picked coordinates into the draft inside Realm transactions. On
 * attach it shows the saved description and loads the category's attributes, which decide whether
 * the category supports a geo point.
 */
package tj.somon.somontj.presentation.createadvert.description

import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.HashMultimap
import io.reactivex.rxkotlin.subscribeBy
import moxy.InjectViewState
import javax.inject.Inject
import tj.somon.somontj.model.AdAttributeDescription
import tj.somon.somontj.model.Coordinates
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter
import tj.somon.somontj.statistic.EventTracker

@InjectViewState
class AdDescriptionPresenter @Inject constructor(categoryInteractor: CategoryInteractor,
                                                 commonRepository: CommonRepository,
                                                 schedulers: SchedulersProvider,
                                                 eventTracker: EventTracker
) : BaseAdPresenter<AdDescriptionContract.View>(
    null,
    categoryInteractor,
    schedulers,
    commonRepository,
    eventTracker
),
    AdDescriptionContract.Presenter {

    /**
     * Empty until the attribute request in onAttach succeeds; an error leaves it unchanged, so
     * hasGeoPointFeature stays false.
     */
    private var availableAttributes: Map<String, AdAttributeDescription> = HashMap()

    fun onDistrictsRetrieved(districts: HashMultimap<Int, Int>) {
        realm.beginTransaction()
        // Each entry overwrites city, so with several entries the last one iterated wins; a
        // district of -1 leaves cityDistricts as it was. Example: {5 -> 12} sets city 5 and
        // district "12".
        districts.entries().forEach {
            val city = it.key
            val districtId = it.value

            draftItem.city = city
            if (districtId != -1) draftItem.cityDistricts = "$districtId"
        }
        realm.commitTransaction()
    }

    fun onGeoDataRetrieved(coordinatesTitle: String?, latLng: LatLng?) {
        // A null position writes nothing, but the view is still told to move on.
        if (latLng != null) {
            realm.beginTransaction()
            val coordinates = Coordinates().apply {
                latitude = latLng.latitude
                longitude = latLng.longitude
            }
            // copyToRealm makes the new Coordinates object managed before it is linked to the
            // draft.
            draftItem.coordinates = realm.copyToRealm(coordinates)
            draftItem.coordinatesTitle = coordinatesTitle
            realm.commitTransaction()
        }

        viewState?.afterGeoData(draftItem.id, type)
    }

    fun hasGeoPointFeature(): Boolean {
        return availableAttributes.any { (_, desc) ->
            desc.isGeoAttrDescription
        }
    }

    override fun onAttach() {
        viewState.bindDescription(draftItem.description)
        addToDisposable(categoryInteractor
            .getMapAttributesByCategoryId(draftItem.category)
            .subscribeBy(onError = { }) { attributesMap -> availableAttributes = attributesMap }
        )
    }

    fun descriptionChanged(desc: String) {
        // Runs a write transaction on every text change from the fragment.
        realm.beginTransaction()
        draftItem.description = desc
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }
}
