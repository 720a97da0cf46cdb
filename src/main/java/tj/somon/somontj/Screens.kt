/*
 * Maps each navigation destination to the fragment or activity that shows it, so a router can be
 * handed a screen value instead of building fragments or intents itself. Fragment destinations
 * implement createFragment and ignore the supplied FragmentFactory, building their fragment
 * directly through a constructor or a companion factory. Activity destinations implement
 * createIntent and build an Intent from the Context they are given. The ad-creation steps share
 * BaseAdScreen, which fixes the draft id, ad type and edit flag at construction and forwards them
 * to each step's fragment. Two screens extend SupportAppScreen from the older ru.terrakok package,
 * so they work with navigators of that API rather than the androidx ones.
 */
package tj.somon.somontj

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.syverix.presentation.newbuilding.NewBuildingListFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

import tj.somon.somontj.domain.entity.Control
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.ViewType
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.newproject.presentation.NewCategoriesFlowFragment
import tj.somon.somontj.newproject.presentation.NewCategoriesStartType
import tj.somon.somontj.newproject.presentation.newbuilding.util.NewBuildingsFlowArgs
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.categoies.LiteCategory
import tj.somon.somontj.presentation.createadvert.category.AdCategoryFragment
import tj.somon.somontj.presentation.createadvert.category.subcategory.AdSubCategoryFragment
import tj.somon.somontj.presentation.createadvert.description.AdDescriptionFragment
import tj.somon.somontj.presentation.createadvert.finalstep.AdFinalStepFragment
import tj.somon.somontj.presentation.createadvert.floorplan.AdFloorPlanFragment
import tj.somon.somontj.presentation.createadvert.imei.AdImeiFragment
import tj.somon.somontj.presentation.createadvert.imei.ScannerFragment
import tj.somon.somontj.presentation.createadvert.pairstep.AdPairStepFragment
import tj.somon.somontj.presentation.createadvert.photo.AdAddPhotoFragment
import tj.somon.somontj.presentation.createadvert.price.AdPriceFragment
import tj.somon.somontj.presentation.createadvert.rubric.AdRubricFragment
import tj.somon.somontj.presentation.createadvert.suggest.AdSuggestFragment
import tj.somon.somontj.presentation.createadvert.video.AdVideoFragment
import tj.somon.somontj.presentation.createadvert.vin.AdVinFragment
import tj.somon.somontj.presentation.pay.PaymentAnalyticsData
import tj.somon.somontj.presentation.pay.PublishAdvertFragment
import tj.somon.somontj.presentation.pay.PublishScreenOpenSource
import tj.somon.somontj.ui.categories.CategoriesFlowFragment
import tj.somon.somontj.ui.categories.MainSearchFragment
import tj.somon.somontj.ui.categories.select.SelectCategoryFlowFragment
import tj.somon.somontj.ui.categories.select.SelectCategoryFragment
import tj.somon.somontj.ui.chat.rooms.RoomFragment
import tj.somon.somontj.ui.detail.AdActivity
import tj.somon.somontj.ui.favorites.FavoriteFlowFragment
import tj.somon.somontj.ui.favorites.FavoriteTabFragment
import tj.somon.somontj.ui.favorites.list.FavoriteListFragment
import tj.somon.somontj.ui.favorites.search.SavedSearchFragment
import tj.somon.somontj.ui.filter.AdFilter
import tj.somon.somontj.ui.home.HomeComposeFragment
import tj.somon.somontj.ui.launch.DebugFragment
import tj.somon.somontj.ui.launch.SplashFragment
import tj.somon.somontj.ui.listing.AuthorData
import tj.somon.somontj.ui.listing.ListingFragment
import tj.somon.somontj.ui.listing.author.AuthorFragment
import tj.somon.somontj.ui.main.MainFlowFragment
import tj.somon.somontj.ui.menu.MenuFlowFragment
import tj.somon.somontj.ui.menu.MenuFragment
import tj.somon.somontj.ui.personal.detail.AdHistoryFragment
import tj.somon.somontj.ui.personal.detail.DetailFragment
import tj.somon.somontj.ui.personal.detail.PersonalAdvertActivity
import tj.somon.somontj.ui.personal.detail.RemoveActivity
import tj.somon.somontj.ui.personal.detail.RemoveFragment
import tj.somon.somontj.ui.personal.detail.RemoveSaleFragment
import tj.somon.somontj.ui.personal.detail.RemoveType

/**
 * Screens that take no arguments are singleton objects, while screens that carry values are
 * classes, so each navigation holds its own copy of those values; data classes also compare equal
 * when their arguments match.
 */
object Screens {

    object MyAdsFlow : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return MenuFlowFragment()
        }
    }

    object MyAds : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return MenuFragment()
        }
    }

    /** The author's ads; AuthorFragment reads the author from the flow's shared view model. */
    data class Author(private val authorData: AuthorData) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return AuthorFragment()
        }
    }

    /**
     * Both tab and savedSearchId default to -1 when the caller gives none, and savedSearchModel
     * defaults to null. createFragment passes tab last, after the three saved-search values, so
     * the argument order differs from this constructor's order.
     */
    data class MainFlow(
        private val tab: Int = -1,
        private val savedSearch: Boolean = false,
        private val savedSearchId: Long = -1L,
        private val savedSearchModel: SavedSearchModel? = null
    ): FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return MainFlowFragment.create(savedSearch, savedSearchId, savedSearchModel, tab)
        }
    }

    /**
     * Carries the same three saved-search values as MainFlow but no tab, and forwards them to
     * FavoriteFlowFragment.create in constructor order.
     */
    data class FavoriteFlow(
        private val savedSearch: Boolean = false,
        private val savedSearchId: Long = -1L,
        private val savedSearchModel: SavedSearchModel? = null
    ): FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return FavoriteFlowFragment.create(savedSearch, savedSearchId, savedSearchModel)
        }
    }

    /**
     * Holds the same four values and defaults as MainFlow and hands them to SplashFragment.create
     * in the same order, with tab last.
     */
    data class SplashScreen(
        private val tab: Int = -1,
        private val savedSearch: Boolean = false,
        private val savedSearchId: Long = -1L,
        private val savedSearchModel: SavedSearchModel? = null
    ): FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return SplashFragment.create(savedSearch, savedSearchId, savedSearchModel, tab)
        }
    }

    object Home : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return HomeComposeFragment()
        }
    }

    object Chat : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return RoomFragment()
        }
    }

    /**
     * The hint is required, while input and filter default to null and are forwarded unchanged, so
     * MainSearchFragment must handle a search opened with no text and no filter.
     */
    data class Search(
        private val hint: String,
        private val input: String? = null,
        private val filter: AdFilter? = null
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return MainSearchFragment.newInstance(hint, input, filter)
        }
    }

    /**
     * Named arguments map parentViewType to the fragment's aParentViewType. When the caller gives
     * nothing, the view type is ViewType.UNDEFINED and the title is null.
     */
    data class FilteredListing(
        private val filter: AdFilter,
        private var parentViewType: ViewType = ViewType.UNDEFINED,
        private var screenTitle: String? = null
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return ListingFragment.create(
                filter = filter,
                aParentViewType = parentViewType,
                screenTitle = screenTitle
            )
        }
    }

    /**
     * This listing always opens in saved-search mode, because savedSearch is fixed to true. Its
     * savedSearchId is an Int, unlike the Long ids used by the other saved-search screens, so a
     * caller holding a Long id must convert it first.
     */
    data class SavedListing(
        private val filter: AdFilter,
        private val newAds: ArrayList<Int>,
        private val savedSearchId: Int
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return ListingFragment.create(
                filter = filter,
                newAds = newAds,
                savedSearch = true,
                savedSearchId = savedSearchId,
            )
        }
    }

    /**
     * The four flags reach SelectCategoryFragment.create positionally, in constructor order, and
     * none of them has a default.
     */
    data class SelectCategory(
        private val parentCategoryId: Int,
        private val showEmpty: Boolean,
        private val showAllCategory: Boolean,
        private val isCheckPermissions: Boolean
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return SelectCategoryFragment.create(
                parentCategoryId,
                showEmpty,
                showAllCategory,
                isCheckPermissions
            )
        }
    }

    /**
     * If the caller gives no request code, advertFromDeepLinkRequestCode is -1, and that value is
     * still written into the intent.
     */
    data class Ad(
        private val adId: Int,
        private val advertFromDeepLinkRequestCode: Int = -1
    ) : ActivityScreen {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this intent be started from a non-activity Context, such as
         * the application context. The extra keys are plain string literals, so they must stay
         * identical to the keys AdActivity reads.
         */
        override fun createIntent(context: Context): Intent {
            return Intent(context, AdActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", adId)
                .putExtra("com.syverix.uneguimn.EXTRA_REQUEST_CODE", advertFromDeepLinkRequestCode)
        }
    }

    /**
     * Delivers its three values to PublishAdvertFragment through the fragment arguments Bundle
     * instead of a factory method, so the values survive when the fragment is recreated.
     */
    data class PublishAdvertScreen(
        private val advertId: Int,
        private val screenOpenSource: PublishScreenOpenSource,
        private val paymentAnalyticsData: PaymentAnalyticsData
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            // The arguments are set before the fragment is handed to the navigator, so the
            // fragment can read them once it is created. The keys must match the ones
            // PublishAdvertFragment looks up.
            return PublishAdvertFragment().apply {
                arguments = Bundle().apply {
                    putInt("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", advertId)
                    // putSerializable needs PublishScreenOpenSource to be Serializable, and
                    // putParcelable on the next line needs PaymentAnalyticsData to be Parcelable.
                    putSerializable("com.syverix.uneguimn.EXTRA_AD_AFTER_CREATING", screenOpenSource)
                    putParcelable("com.syverix.uneguimn.EXTRA_PAYMENT_ANALYTICS", paymentAnalyticsData)
                }
            }
        }
    }

    /**
     * Has two entry constructors that differ in whether a rubric is already known. The chosen
     * constructor decides the rubricId and isFromAllCategories values that createFragment passes
     * on.
     */
    class AdCategoryScreen : BaseAdScreen {
        /**
         * Has no initializer, so every constructor must assign it, or the class will not compile.
         */
        private var rubricId: Int
        private var isFromAllCategories = false

        /**
         * This is the all-categories entry. It has no rubric, so rubricId is -1, type is null and
         * isEditMode falls back to the base default of false. For example, AdCategoryScreen(42)
         * produces newInstance(-1, 42, null, false, true).
         */
        constructor(draftItemId: Int) : super(draftItemId, null) {
            rubricId = -1
            isFromAllCategories = true
        }

        /**
         * This is the known-rubric entry, where isFromAllCategories keeps its false initializer.
         * For example, AdCategoryScreen(5, 42, t) produces newInstance(5, 42, t, false, false).
         */
        constructor(
            rubricId: Int,
            draftItemId: Int,
            type: AdType,
            isEditMode: Boolean = false
        ) : super(draftItemId, type, isEditMode) {
            this.rubricId = rubricId
        }

        override fun createFragment(factory: FragmentFactory): Fragment {
            return AdCategoryFragment.newInstance(rubricId, draftItemId, type, isEditMode, isFromAllCategories)
        }
    }

    class AdPairStepScreen @JvmOverloads constructor(
        draftItemId: Int,
        type: AdType,
        isEditMode: Boolean = false,
        private var isFromAllCategories: Boolean = false
    ) : BaseAdScreen(draftItemId, type, isEditMode) {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return AdPairStepFragment.newInstance(draftItemId, type, isEditMode, isFromAllCategories)
        }
    }

    class AdSuggestScreen : BaseAdScreen {

        /**
         * Stays null when the two-argument constructor is used, and in that case AdSuggestFragment
         * receives null for the suggestions.
         */
        private var suggested: List<Suggested>? = null

        constructor(draftItemId: Int, type: AdType) : super(draftItemId, type)

        constructor(draftItemId: Int, type: AdType, suggested: List<Suggested>) : super(draftItemId, type) {
            this.suggested = suggested
        }

        override fun createFragment(factory: FragmentFactory): Fragment {
            return AdSuggestFragment.newInstance(draftItemId, type, suggested)
        }
    }

    /**
     * Unlike most steps, it accepts a null type, which is the value AdCategoryScreen's
     * one-argument constructor produces.
     */
    class AdSubCategoryScreen : BaseAdScreen {

        private val categoryId: Int
        private val isFromAllCategories: Boolean

        constructor(
            categoryId: Int,
            draftItemId: Int,
            type: AdType?,
            isEditMode: Boolean = false,
            isFromAllCategories: Boolean = false
        ) : super(draftItemId, type, isEditMode) {
            this.categoryId = categoryId
            this.isFromAllCategories = isFromAllCategories
        }

        override fun createFragment(factory: FragmentFactory): Fragment {
            return AdSubCategoryFragment.newInstance(
                categoryId,
                draftItemId,
                type,
                isEditMode,
                isFromAllCategories
            )
        }
    }

    /**
     * Always uses draft id -1 and a null type. Because isEditMode is only set through the base
     * constructor, which is called here with its default, AdRubricFragment always receives false.
     */
    class AdRubricScreen : BaseAdScreen(-1, null) {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return AdRubricFragment.newInstance(isEditMode)
        }
    }

    class AdFloorPlanScreen @JvmOverloads constructor(
        draftItemId: Int,
        type: AdType,
        isEditMode: Boolean = false
    ): BaseAdScreen(draftItemId, type, isEditMode) {

        /**
         * This field is private and never assigned after initialization, so AdFloorPlanFragment
         * always receives false for it.
         */
        private var isFromAllCategories: Boolean = false

        override fun createFragment(factory: FragmentFactory): Fragment {
            return AdFloorPlanFragment.newInstance(draftItemId, type, isEditMode, isFromAllCategories)
        }
    }

    class AdDescriptionScreen @JvmOverloads constructor(
        draftItemId: Int,
        type: AdType,
        isEditMode: Boolean = false
    ): BaseAdScreen(draftItemId, type, isEditMode) {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return AdDescriptionFragment.newInstance(draftItemId, type, isEditMode)
        }
    }

    /**
     * Unlike the price and description steps, isEditMode has no default here, so every caller must
     * state it.
     */
    class AdImeiScreen(
        draftItemId: Int,
        type: AdType,
        isEditMode: Boolean
    ): BaseAdScreen(draftItemId, type, isEditMode) {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return AdImeiFragment.newInstance(draftItemId, type, isEditMode)
        }
    }

    /**
     * Just like the IMEI step, isEditMode must be passed explicitly because there is no default.
     */
    class AdVideoScreen(
        draftItemId: Int,
        type: AdType,
        isEditMode: Boolean
    ): BaseAdScreen(draftItemId, type, isEditMode) {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return AdVideoFragment.newInstance(draftItemId, type, isEditMode)
        }
    }

    class AdPriceScreen @JvmOverloads constructor(
        draftItemId: Int,
        type: AdType,
        isEditMode: Boolean = false
    ): BaseAdScreen(draftItemId, type, isEditMode) {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return AdPriceFragment.newInstance(draftItemId, type, isEditMode)
        }
    }

    class AdVinScreen(
        draftItemId: Int, type: AdType,
        isEditMode: Boolean = false,
        private var isFromAllCategories: Boolean = false
    ): BaseAdScreen(draftItemId, type, isEditMode) {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return AdVinFragment.newInstance(draftItemId, type, isEditMode, isFromAllCategories)
        }
    }

    class AdAddPhotoScreen @JvmOverloads constructor(
        draftItemId: Int, type: AdType,
        isEditMode: Boolean = false,
        private var isFromAllCategories: Boolean = false
    ): BaseAdScreen(draftItemId, type, isEditMode) {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return AdAddPhotoFragment.newInstance(draftItemId, type, isEditMode, isFromAllCategories)
        }
    }

    /**
     * Passes false to the base constructor, so isEditMode is always false for this step, and the
     * fragment always receives false.
     */
    class AdFinalStepScreen(
        draftItemId: Int, type: AdType
    ): BaseAdScreen(draftItemId, type, false) {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return AdFinalStepFragment.newInstance(draftItemId, type, isEditMode)
        }
    }

    /**
     * Forwards the same three saved-search values and defaults as FavoriteFlow, but to
     * FavoriteTabFragment.create.
     */
    data class Favorites(
        private val savedSearch: Boolean = false,
        private val savedSearchId: Long = -1L,
        private val savedSearchModel: SavedSearchModel? = null
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return FavoriteTabFragment.create(savedSearch, savedSearchId, savedSearchModel)
        }
    }

    object FavoriteList : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return FavoriteListFragment()
        }
    }

    /**
     * Uses the same three-value shape as Favorites and passes it to SavedSearchFragment.create.
     */
    data class SavedSearch(
        private val savedSearch: Boolean = false,
        private val savedSearchId: Long = -1L,
        private val savedSearchModel: SavedSearchModel? = null
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return SavedSearchFragment.create(savedSearch, savedSearchId, savedSearchModel)
        }
    }

    /**
     * draftItemId is fixed when the screen is constructed. isEditMode defaults to false, which is
     * why AdRubricScreen ends up with false.
     */
    abstract class BaseAdScreen(
        protected val draftItemId: Int,
        type: AdType?,
        isEditMode: Boolean = false
    ) : FragmentScreen {

        /**
         * Subclasses can read the type, but the private setter means it cannot change after
         * construction. Among the screens here, only the rubric step, the one-argument category
         * entry and the subcategory step can carry a null type.
         */
        protected var type: AdType? = type
            private set

        /**
         * Has the same visibility rule as type: subclasses can read it, but only the base
         * constructor assigns it.
         */
        protected var isEditMode: Boolean = isEditMode
            private set
    }

    object NewAd : ActivityScreen {

        override fun createIntent(context: Context): Intent {
            // CreateNewAdActivity is not imported, so the name resolves from this same package.
            return CreateNewAdActivity.getIntent(context)
        }
    }

    /** The Megafon banner's page (the settings' megafon url), opened in the browser. */
    data class Magafon(private val url: String) : ActivityScreen {
        /**
         * Uri.parse does not validate the string. If no installed app can handle the resulting
         * VIEW intent, starting it throws ActivityNotFoundException.
         */
        override fun createIntent(context: Context) = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
    }

    object CategoriesFlow : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return CategoriesFlowFragment()
        }
    }

    /**
     * Extends SupportAppScreen from the older ru.terrakok package and overrides getFragment
     * instead of createFragment, so it must be used with a router of that older API.
     */
    class AdStatisticScreen(
        private val ad: MyAdvert,
        private val category: Category,
        private val profile: Profile,
        private val tariff: TariffEntity?,
        private val slug: String?
    ) : SupportAppScreen() {
        /**
         * The tariff and slug may be null and are passed to DetailFragment.newInstance unchanged.
         */
        override fun getFragment(): Fragment = DetailFragment.newInstance(ad, category, profile, tariff, slug)
    }

    /**
     * Uses the same older SupportAppScreen base as AdStatisticScreen, and AdHistoryFragment
     * receives the advert, its category and the profile.
     */
    class AdHistoryScreen(
        private val ad: MyAdvert,
        private val category: Category,
        private val profile: Profile
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = AdHistoryFragment.newInstance(ad, category, profile)
    }

    /**
     * The advert, the control tag and the remove type reach RemoveFragment.newInstance in
     * constructor order.
     */
    class RemoveScreen(
        private val ad: MyAdvert,
        private val tag: Control,
        private val removeType: RemoveType
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return RemoveFragment.newInstance(ad, tag, removeType)
        }
    }

    /**
     * The constructor takes removeType before tag, but getStartIntent expects tag before
     * removeType. Because the two have different types, a swapped call fails to compile instead of
     * failing silently.
     */
    class RemoveActivityScreen(
        private var ad: MyAdvert,
        private var removeType: RemoveType,
        private var tag: Control
    ) : ActivityScreen {

        override fun createIntent(context: Context): Intent {
            return RemoveActivity.getStartIntent(context, ad, tag, removeType)
        }
    }

    /**
     * sellType is a plain Int that is forwarded unchanged as the fourth argument to
     * RemoveSaleFragment.newInstance.
     */
    class RemoveSaleScreen(
        private val ad: MyAdvert,
        private val tag: Control,
        private val removeType: RemoveType,
        private val sellType: Int
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return RemoveSaleFragment.newInstance(ad, tag, removeType, sellType)
        }
    }

    data class PersonalAdvert(
        private var advertId: Int,
        private var tariff: TariffEntity?,
        private var slug: String?
    ) : ActivityScreen {

        override fun createIntent(context: Context): Intent {
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities sitting above an existing
            // PersonalAdvertActivity in the task. addFlags combines with any flags that
            // getStartIntent already set instead of replacing them.
            return PersonalAdvertActivity
                .getStartIntent(context, advertId, tariff, slug)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    object ScanScreen : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return ScannerFragment()
        }
    }

    /**
     * isShowNewBuildingCategory defaults to false. The rubric list is passed as given, so an empty
     * list reaches the fragment unchanged.
     */
    data class NewCategories(
        private val type: NewCategoriesStartType,
        private val rubrics: List<LiteCategory>,
        private val isShowNewBuildingCategory: Boolean = false
    ): FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return NewCategoriesFlowFragment.newInstance(type, rubrics, isShowNewBuildingCategory)
        }
    }

    data class NewBuildingList(
        private val args: NewBuildingsFlowArgs? = null
    ): FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return NewBuildingListFragment.newInstance()
        }
    }

    data class SelectCategoryFlow(
        private val showAllCategory: Boolean,
        private val showEmptyCategory: Boolean,
        private val isCheckPermissions: Boolean
    ): FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            // The flags are passed positionally with showEmptyCategory first, which is the reverse
            // of this class's constructor. Any change to the order must follow
            // SelectCategoryFlowFragment.create's parameter list.
            return SelectCategoryFlowFragment.create(showEmptyCategory, showAllCategory, isCheckPermissions)
        }

    }

    object DebugScreen : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return DebugFragment()
        }
    }

}
