/*
 * Drives the first step of creating an advert, where the user picks a rubric. On attach it makes
 * sure a draft advert exists, creating one from the profile if the base presenter holds none. It
 * then loads the rubric types and hands the view a list of items that ends with an all-categories
 * entry. Picking a rubric other than the one already stored deletes the old draft and creates a
 * new one, and every path writes the draft to Realm before navigating. The draft, the selected
 * type and the Realm instance are shared state kept by the base presenter.
 */
package tj.somon.somontj.presentation.createadvert.rubric

import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import moxy.InjectViewState
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.model.advert.AdAllRubricItemNew
import tj.somon.somontj.model.advert.AdRubricItemNew
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.utils.Networks

@InjectViewState
class AdRubricPresenter @Inject constructor(
    private val resources: ResourceManager,
    private val adInteractor: AdvertInteractor,
    eventTracker: EventTracker,
    profileInteractor: ProfileInteractor,
    schedulers: SchedulersProvider,
    commonRepository: CommonRepository

) : BaseAdPresenter<AdRubricContract.View>(profileInteractor = profileInteractor, schedulers = schedulers, commonRepository = commonRepository, eventTracker = eventTracker), AdRubricContract.Presenter {

    /**
     * Moxy calls this once, for the first attached view, so the draft is created and the rubrics
     * are loaded then and not on every reattach.
     */
    override fun onFirstViewAttach() {
        onAttach()
    }

    override fun onAttach() {
        // Read once into a local so the null check and the id used below refer to the same draft.
        val existenDraft = draftItem
        val d: Disposable
        if (existenDraft == null) {
            // No draft yet: create one and store it in the base presenter before the rubrics load,
            // so a later selection has a draft to save into.
            d = createDraftSingle(getProfileSingle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { viewState?.showLoadingProgress(true) }
                    .doOnSuccess { draftItem = it }
                    .observeOn(Schedulers.io())
                    .flatMap { getRubricTypesSingle() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getSuccessSubscriber(), Consumer { this.handleError(it) })
        } else {
            // The existing draft is reused, and its id is registered with the base presenter
            // before loading.
            setDraftId(existenDraft.id)
            d = getRubricTypesSingle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getSuccessSubscriber(), Consumer { this.handleError(it) })
        }
        addToDisposable(d)
    }

    //region data
    private fun getSuccessSubscriber(): Consumer<List<Group>> {
        // Binds the items first and then hides the spinner, on the main thread that both callers
        // observe on.
        return Consumer { adTypes: List<Group> ->
            viewState.bindTypes(adTypes)
            viewState.showLoadingProgress(false)
        }
    }

    private fun handleError(e: Throwable) {
        viewState.showLoadingProgress(false)
        // Connection failures get the timeout message; any other error falls back to the other
        // string resource.
        val error = if (Networks.isConnectionException(e)) R.string.error_message_socket_timeout else R.string.activity_remove_account_error
        viewState.showErrorDialog(resources.getString(error))
    }

    private fun getRubricTypesSingle(): Single<List<Group>> {
        return adInteractor.rubricTypes()
                .map { rubricTypes ->
                    val elements = ArrayList<Group>()
                    for (i in rubricTypes.indices) {
                        val type = rubricTypes[i]
                        // Each rubric becomes one row keyed by its id; for three rubrics the list
                        // ends with four items, the last being the all-categories entry added
                        // below.
                        elements.add(AdRubricItemNew(type, type.id))
                    }

                    // If this throws, the exception is raised inside map and so reaches
                    // handleError through the subscriber's error path.
                    val type = AdType.createAllCategoriesType(resources)!!
                    elements.add(AdAllRubricItemNew(type, type.id))
                    elements
                }
    }
    //endregion

    override fun onTypeSelected(type: AdType?) {
        val selectedType = this.type
        // A new draft is made only when a rubric was already chosen and the new one has a
        // different id; with stored id 5, picking 7 clears and recreates the draft, while picking
        // 5 again or making a first pick keeps it.
        if (selectedType != null && selectedType.id != type!!.id) {
            // No subscribeOn is set, so clearing the draft runs on the subscribing thread, before
            // the new draft is created.
            val d = Completable.fromAction { clearDraft() }
                    .andThen(createDraftSingle(getProfileSingle()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { viewState.showLoadingProgress(true) }
                    .doOnSuccess { draftItem = it }
                    .subscribe({ nextAfterSelectAdType(type) }, { handleError(it) })
            addToDisposable(d)
        } else {
            nextAfterSelectAdType(type!!)
        }
    }

    /**
     * Order matters here: store the type, persist the draft, then navigate.
     */
    private fun nextAfterSelectAdType(type: AdType) {
        super.type = type
        saveDraftItem()
        openNextScreen()
    }

    private fun clearDraft() {
        // Realm can delete only objects it manages; an unmanaged draft has no stored row to
        // remove.
        if (draftItem.isManaged) {
            realm.beginTransaction()
            draftItem.deleteFromRealm()
            realm.commitTransaction()
        }
    }

    override fun allCategoriesClicked() {
        // The draft is saved with no rubric, and the all-categories screen then receives its id.
        type = null
        saveDraftItem()
        viewState.openAllCategoryScreen(draftItem.id)
    }

    private fun saveDraftItem() {
        realm.beginTransaction()
        // Both flags are reset to false on every save, overwriting any earlier value on the draft.
        draftItem.setHidePhone(false)
        draftItem.setDisallowChat(false)
        // Inserts the draft, or updates the stored row that has the same primary key.
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }
}
