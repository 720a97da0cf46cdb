/*
 * Base screen for the category step of ad creation. It shows category groups pushed by a presenter
 * and copies the fragment's arguments into a presenter given by a subclass. It turns the view
 * callbacks into router navigation, dialogs and a browser launch. onViewCreated sets the title and
 * toolbar and subscribes to settings so panoramaEnabled tracks the latest value. openNextScreen
 * picks the next step from the ad type's slug and the all-categories flag. It logs an analytics
 * event only for new ads and resets the stored screen mode only in edit mode.
 */
package tj.somon.somontj.presentation.createadvert.base

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.github.terrakok.cicerone.Router
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.CreateNewAdActivity
import tj.somon.somontj.Screens
import tj.somon.somontj.Screens.AdAddPhotoScreen
import tj.somon.somontj.Screens.AdFinalStepScreen
import tj.somon.somontj.Screens.AdPairStepScreen
import tj.somon.somontj.Screens.AdPriceScreen
import tj.somon.somontj.domain.DocsVerification
import tj.somon.somontj.domain.profile.ProfileCache
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.extension.openBrowser
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.ScreenMode
import tj.somon.somontj.model.advert.Slug
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.pay.docs.DocsVerificationSheetFragment
import tj.somon.somontj.presentation.pay.docs.DocsVerifyListener
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.common.BaseFragment

abstract class BaseCategoryFragment :
    BaseFragment(),
    IBaseAdCategoryView,
    DocsVerifyListener {

    @Inject
    lateinit var eventTracker: EventTracker

    /**
     * Starts false and is overwritten by every settings emission received after onViewCreated.
     */
    private var panoramaEnabled: Boolean = false

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var settingsInteractor: SettingsInteractor

    /**
     * Holds the category groups; setupCategoryListView hands each new list to update, which diffs
     * it against the current contents.
     */
    protected val groupAdapter = GroupieAdapter()

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created; the result callback is empty, so openLink uses it
     * only to start the browser flow.
     */
    private val docVerificationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setScreenTitle(getString(R.string.ad_suggest_title))

        showToolbar(true)
        // The subscription is passed to disposeOnDestroy, and each settings value replaces
        // panoramaEnabled.
        disposeOnDestroy(settingsInteractor.settings().subscribeBy { panoramaEnabled = it.panoramaEnabled })
    }

    /**
     * Does nothing when arguments are null. A missing draft id key yields 0 from getInt. The ad
     * type is set only when its key exists, so otherwise the presenter keeps its current value.
     * Both flags default to false.
     */
    protected fun transitArgument(presenter: IBaseAdCategoryPresenter<*>) {
        arguments?.apply {
            presenter.setDraftId(getInt("tj.somon.somontj.draft_item_id"))
            if (containsKey("tj.somon.somontj.ad_type")) {
                presenter.setAdType(getSerializable("tj.somon.somontj.ad_type") as AdType)
            }
            presenter.setEditMode(getBoolean("tj.somon.somontj.is_edit_mode", false))
            presenter.setIsFromAllCategories(getBoolean("tj.somon.somontj.is_from_all_categories", false))
        }
    }

    protected fun setScreenTitle(title: String) {
        // Only a CreateNewAdActivity that is not finishing receives the title; any other host is
        // ignored.
        activity?.takeIf { !it.isFinishing }?.let { activity ->
            if (activity is CreateNewAdActivity) {
                activity.setScreenTitle(title)
            }
        }
    }

    /**
     * Resets the default shared preferences to the FEATURE mode index and a feature index of 0.
     * Both puts go to the same editor, so the second apply also commits the first value.
     */
    private fun clearScreenMode() {
        val editor = PreferenceManager
            .getDefaultSharedPreferences(activity)
            .edit()
        editor.putInt("tj.somon.somontj.screen_mode", ScreenMode.FEATURE.index).apply()
        editor.putInt("tj.somon.somontj.feature_index", 0).apply()
    }

    override fun setupCategoryListView(categoriesModels: List<Group>) {
        groupAdapter.update(categoriesModels)
    }

    override fun showErrorDialog(msg: String) {
        // No dialog is built when the fragment is detached or its activity is finishing.
        if (activity != null && activity?.isFinishing == false) {
            // TODO: translate
            AlertDialogFactory.createDialog(
                activity,
                msg,
                "ok",
                null,
            )
        }
    }

    override fun openImeiScreen(draftId: Int, type: AdType, isEditMode: Boolean) {
        router.navigateTo(Screens.AdImeiScreen(draftId, type, isEditMode))
    }

    override fun openVinScreen(draftId: Int, type: AdType, isEditMode: Boolean, isFromAllCategories: Boolean) {
        router.navigateTo(Screens.AdVinScreen(draftId, type, isEditMode, isFromAllCategories))
    }

    override fun openSubCategoryScreen(
        categoryId: Int,
        draftId: Int,
        type: AdType?,
        isEditMode: Boolean,
        isFromAllCategories: Boolean
    ) {
        router.navigateTo(Screens.AdSubCategoryScreen(categoryId, draftId, type, isEditMode, isFromAllCategories))
    }

    override fun openNextScreen(
        draftId: Int,
        type: AdType,
        category: Category,
        isEditMode: Boolean,
        isFromAllCategories: Boolean
    ) {
        // Only new ads are logged; the profile id falls back to -1 when no profile is cached.
        if (!isEditMode) {
            val advertCategoryEvent = Event.PostAdCategory(
                category.id,
                ProfileCache.getInstance().profile?.id ?: -1
            )
            eventTracker.logEvent(advertCategoryEvent)
        }

        if (isEditMode) {
            clearScreenMode()
        }

        // For example, a JOBS ad opened from all categories goes to the pair step with edit mode
        // carried over, while one reached through subcategories goes to the price screen. Slugs
        // not listed here give null, and no navigation happens.
        val screen = when (type.slug) {
            Slug.REAL_ESTATE -> AdAddPhotoScreen(draftId, type)
            Slug.JOBS -> {
                if (isFromAllCategories) {
                    AdPairStepScreen(
                        draftId,
                        type,
                        isEditMode = isEditMode,
                        isFromAllCategories = true,
                    )
                } else {
                    AdPriceScreen(draftId, type)
                }
            }
            Slug.AUTO -> {
                if (isFromAllCategories) {
                    AdAddPhotoScreen(draftId, type, isFromAllCategories = true)
                } else {
                    AdPriceScreen(draftId, type)
                }
            }
            Slug.SERVICES -> {
                if (isFromAllCategories) {
                    AdPairStepScreen(draftId, type, isFromAllCategories = true)
                } else {
                    AdFinalStepScreen(draftId, type)
                }
            }
            Slug.THINGS -> {
                if (isFromAllCategories) {
                    AdAddPhotoScreen(draftId, type, isFromAllCategories = true)
                } else {
                    AdPairStepScreen(
                        draftId,
                        type,
                    )
                }
            }
            else -> null
        }

        screen?.let { router.navigateTo(it) }
    }

    override fun openVerificationDialog(response: DocsVerification) {
        // The sheet is shown in the child fragment manager, with the verification response packed
        // into its arguments.
        val fragment = DocsVerificationSheetFragment()
        fragment.arguments = response.toBundle()
        fragment.show(childFragmentManager)
    }

    override fun openLink(
        url: String,
        params: Map<String, String?>,
    ) {
        // Null parameter values become empty strings before the URL and parameters are handed to
        // openBrowser with the launcher.
        requireActivity().openBrowser(
            launcher = docVerificationLauncher,
            url = url,
            params = params.mapValues { it.value.orEmpty() }
        )
    }
}
