/*
 * Handles the category step of ad creation: picking a category either opens its subcategory screen
 * or, for a leaf, refreshes the category tree, checks the user's right to post, writes the
 * category into a Realm draft ad and opens the next screen. Control passes from onCategorySelected
 * through reloadTreeV2 and checkPermission to nextStep, then to openNextScreen directly or after
 * retrieveAdTypeFromCategory fetches the ad type. The setters must run before a category is
 * picked, because draftItem, type, isEditMode and isFromAllCategories are read at navigation time.
 * Every subscription goes into one CompositeDisposable, which onDetach clears.
 */
package tj.somon.somontj.presentation.createadvert.category.base

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.syverix.uneguimn.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import moxy.MvpPresenter

import timber.log.Timber

import tj.somon.somontj.domain.UserPermissionType
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.VinRemoteConfigType
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.AdTypeInfo
import tj.somon.somontj.model.advert.Slug
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.repository.PermissionsRepository
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.createadvert.base.IBaseAdCategoryPresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdCategoryView
import tj.somon.somontj.realm.SafeRealm
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.utils.Networks

abstract class BaseAdCategoryPresenter<VIEW : IBaseAdCategoryView>(
    private val resources: ResourceManager,
    private val adInteractor: AdvertInteractor,
    val categoryInteractor: CategoryInteractor,
    private val permissionsRepository: PermissionsRepository,
    private val profileInteractor: ProfileInteractor,
    val schedulers: SchedulersProvider,
    private val eventTracker: EventTracker
) : MvpPresenter<VIEW>(), IBaseAdCategoryPresenter<VIEW> {

    /**
     * Passed unchanged into each navigation call; subclasses can read it, but only the setter
     * changes it.
     */
    protected var isFromAllCategories = false
        private set

    private var isEditMode: Boolean = false
    /**
     * Null means the ad type is not yet known, so nextStep fetches it from the server by category
     * id.
     */
    private var type: AdType? = null

    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Taken once at construction; setDraftId and nextStep both use this same instance.
     */
    private var realm: Realm = SafeRealm.get().realm()
    /**
     * Stays null if setDraftId was never called or no row had that id, and then every navigation
     * that needs the draft does nothing.
     */
    private var draftItem: AdItem? = null

    override fun setDraftId(draftId: Int) {
        // findFirst gives null when no draft has this id.
        draftItem = realm.where(AdItem::class.java).equalTo("id", draftId).findFirst()
    }

    override fun setAdType(type: AdType?) {
        this.type = type
    }

    protected fun setType(type: AdType?) {
        this.type = type
    }

    override fun setIsFromAllCategories(isFromAllCategories: Boolean) {
        this.isFromAllCategories = isFromAllCategories
    }

    /**
     * A count above zero marks a category that has children; zero means a leaf, which goes through
     * the refresh, permission and save path.
     */
    open fun onCategorySelected(category: Category) {
        categoryInteractor.getSubCategoryCount(category.id)
            .map { it > 0 }
            .observeOn(schedulers.ui())
            .subscribe { exists ->
                if (exists) {
                    // Without a loaded draft the subcategory screen is not opened.
                    draftItem?.let { item ->
                        viewState?.openSubCategoryScreen(
                            category.id, item.id, type, isEditMode, isFromAllCategories
                        )
                    }
                } else {
                    reloadTreeV2(category)
                }
            }.addTo(mCompositeDisposable)
    }

    /**
     * Called only after the permission check allows posting, so the draft is changed only for
     * users who may post.
     */
    private fun nextStep(category: Category) {
        viewState?.showLoadingProgress(false)

        // Realm allows writes to a managed object only inside an open transaction, which is
        // committed below.
        realm.beginTransaction()

        // Only replace the title when the user hasn't entered one of their own
        val title = draftItem?.title.orEmpty()
        // A title counts as user-entered only if it is non-empty and not the marker, compared
        // without case: "Bike" is kept, while "" and "autotitle" are replaced.
        val enteredTitle = title.isNotEmpty() && !title.equals("AutoTitle", ignoreCase = true)
        if (!enteredTitle) {
            // Categories without auto-title get a null title instead of the marker.
            draftItem?.title = if (category.isAutoTitle) "AutoTitle" else null
        }
        if (!category.allowFreeStuff) {
            draftItem?.freeStuff = false
        }

        draftItem?.category = category.id
        // Attribute values are reset to an empty string every time a category is written to the
        // draft.
        draftItem?.attributes = ""
        // copyToRealmOrUpdate inserts or updates by primary key, so the same draft row is
        // overwritten.
        draftItem?.let { realm.copyToRealmOrUpdate(it) }
        realm.commitTransaction()

        // A known type moves straight on; a null type first fetches the type, and openNextScreen
        // runs in its callback.
        type?.run {
            openNextScreen(category)
        } ?: retrieveAdTypeFromCategory(category)
    }

    /**
     * The tree is refreshed so the category is read again with current flags such as isAutoTitle
     * and isCollectVinsEnabled. If the refresh or the lookup fails, or the lookup finds nothing,
     * the category passed in is used.
     */
    private fun reloadTreeV2(category: Category) {
        categoryInteractor.getFullTree()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { viewState?.showLoadingProgress(true) }
            .doFinally { viewState?.showLoadingProgress(false) }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    checkPermission(category)
                },
                onComplete = {
                    categoryInteractor.getCategory(category.id)
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.ui())
                        .subscribeBy(
                            onError = {
                                checkPermission(category)
                            },
                            onComplete = {
                                checkPermission(category)
                            },
                            onSuccess = {
                                checkPermission(it)
                            }
                        )
                }
            ).addTo(mCompositeDisposable)
    }

    /**
     * On error the spinner is hidden and a generic server error is shown, and the flow stops
     * there.
     */
    private fun checkPermission(category: Category) {
        permissionsRepository.getCategoryPermissions(category.id)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { viewState.showLoadingProgress(true) }
            .subscribeBy(
                onError = {
                    viewState.run {
                        showLoadingProgress(false)
                        showErrorDialog(resources.getString(R.string.server_error))
                    }
                },
                onSuccess = { perms ->
                    val permission = UserPermissionType.getPermission(perms.postAd)
                    when (permission) {
                        // Only this permission value leads to verification; every other value,
                        // including the default, continues to nextStep.
                        UserPermissionType.SHOW_VERIFICATION_DIALOGUE -> {
                            loadVerificationUrl()
                        }
                        else -> {
                            nextStep(category)
                        }
                    }
                }
            ).addTo(mCompositeDisposable)
    }

    /**
     * Progress shows while the request runs; the user reaches the verification dialog only on a
     * successful response.
     */
    private fun loadVerificationUrl() {
        profileInteractor.passVerificationUrl()
            .doOnSubscribe {
                viewState.showLoadingProgress(true)
            }
            .doFinally {
                viewState.showLoadingProgress(false)
            }
            .subscribeBy(
                onError = {
                    viewState.run {
                        // The message is the server error text, a newline, then the throwable's
                        // localized message.
                        showErrorDialog(
                            resources.getString(R.string.server_error)
                                    + "\n"
                                    + it.localizedMessage
                        )
                    }
                },
                onSuccess = { resp ->
                    if (resp.success == true) {
                        // success must be exactly true; a null or false value both show the
                        // generic error.
                        viewState.openVerificationDialog(resp)
                    } else {
                        viewState.run {
                            showErrorDialog(
                                resources.getString(R.string.activity_remove_account_error)
                            )
                        }
                    }
                }
            ).addTo(mCompositeDisposable)
    }

    /**
     * The returned type is cached in type by handleCurrentRubricSelection, so later steps can skip
     * this request.
     */
    private fun retrieveAdTypeFromCategory(category: Category) {
        viewState?.showLoadingProgress(true)
        adInteractor.rubricTypeInfo(category.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { viewState?.showLoadingProgress(false) }
            .subscribe(
                { handleCurrentRubricSelection(it, category) },
                { handleError(it) }
            ).addTo(mCompositeDisposable)
    }

    private fun handleCurrentRubricSelection(info: AdTypeInfo, category: Category) {
        // Builds the ad type from the rubric type, the name and the slug returned for this
        // category.
        type = AdType(info.rubricType, info.name, info.rubricTypeSlug)
        openNextScreen(category)
    }

    private fun openNextScreen(category: Category) {
        // If either the draft or the type is missing, the method returns without navigating.
        val item = draftItem ?: return
        val adType = type ?: return
        val id = item.id
        when (adType.slug) {
            // THINGS ads go to the IMEI screen only when the category enables IMEI checks; that
            // call does not pass the category or isFromAllCategories.
            Slug.THINGS -> {
                if (category.isImeiCheckEnabled) {
                    viewState?.openImeiScreen(id, adType, isEditMode)
                } else {
                    viewState?.openNextScreen(
                        id, adType, category, isEditMode, isFromAllCategories
                    )
                }
            }
            Slug.AUTO -> openAutoNextScreen(category, id, adType)
            else -> viewState?.openNextScreen(
                id, adType, category, isEditMode, isFromAllCategories
            )
        }
    }

    private fun openAutoNextScreen(category: Category, id: Int, type: AdType) {
        // The VIN screen opens only when the category collects VINs and the remote config value
        // maps to WITH_VIN; every other case opens the regular next screen.
        if (category.isCollectVinsEnabled) {
            val vinRemoteConfigType = VinRemoteConfigType.getType(
                Firebase.remoteConfig.getString("enableVinPhotoUpload")
            )
            when (vinRemoteConfigType) {
                VinRemoteConfigType.WITH_VIN -> {
                    viewState?.openVinScreen(id, type, isEditMode, isFromAllCategories)
                }
                else -> {
                    viewState?.openNextScreen(
                        id, type, category, isEditMode, isFromAllCategories
                    )
                }
            }
        } else {
            viewState?.openNextScreen(id, type, category, isEditMode, isFromAllCategories)
        }
    }

    /**
     * Connection failures get the timeout message; any other error shows the generic error text.
     */
    private fun handleError(error: Throwable) {
        viewState?.showLoadingProgress(false)
        val message = if (Networks.isConnectionException(error)) {
            R.string.error_message_socket_timeout
        } else {
            R.string.activity_remove_account_error
        }
        viewState?.showErrorDialog(resources.getString(message))
    }

    protected fun addToDisposable(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    protected fun dispose() {
        // clear cancels the current subscriptions but leaves the container usable, so later
        // requests can still be added.
        mCompositeDisposable.clear()
    }

    /**
     * An override that does not call this version leaves running subscriptions in place.
     */
    open fun onDetach() {
        dispose()
    }

    /**
     * Read when navigation happens, so it must be set before a category is selected.
     */
    override fun setEditMode(isEditMode: Boolean) {
        this.isEditMode = isEditMode
    }
}
