/*
 * Shows one author's ads inside a host activity and hands the list itself to a child
 * LineListingFragment in the listingContent container. The Moxy presenter drives the screen
 * through AuthorView calls. initialize installs the child. showList gives the child the ad changes
 * and attaches listingCallback, so scrolls, taps and favourite clicks flow back to the presenter.
 * Loading calls are forwarded to whatever listing child is present. The presenter is built from
 * the router and author data held in an activity-scoped view model, so authorData must be set
 * before the presenter is first provided.
 */
package tj.somon.somontj.ui.listing.author

import tj.somon.somontj.ui.global.BaseFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import timber.log.Timber
import tj.somon.somontj.databinding.FragmentListingAuthorBinding
import tj.somon.somontj.extension.BundleExtractorDelegate
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.ViewType
import tj.somon.somontj.model.interactor.toAdItemAndSave
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.listing.author.AuthorPresenter
import tj.somon.somontj.presentation.listing.author.AuthorView
import tj.somon.somontj.ui.base.AdChanges
import tj.somon.somontj.ui.detail.AdActivity
import tj.somon.somontj.ui.listing.BaseListingFragment
import tj.somon.somontj.ui.listing.CategorySupportListingFragment
import tj.somon.somontj.ui.listing.LineListingFragment
import tj.somon.somontj.ui.listing.ListingViewState
import tj.somon.somontj.ui.listing.SimpleListingUICallback
import tj.somon.somontj.ui.listing.author.viewmodel.AuthorViewModel

/**
 * Hilt generates Hilt_AuthorFragment on top of BaseFragment, and it fills presenterFactory before
 * providePresenter uses it.
 */
@AndroidEntryPoint(BaseFragment::class)
class AuthorFragment : Hilt_AuthorFragment(), AuthorView {

    @Inject
    lateinit var presenterFactory: AuthorPresenter.Factory

    @InjectPresenter
    lateinit var presenter: AuthorPresenter

    private var binding: FragmentListingAuthorBinding? = null

    /**
     * Routes the child listing's UI events to the presenter; only the ad is passed on, and the
     * refresh and markFavorite flags are dropped.
     */
    private val listingCallback = object : SimpleListingUICallback() {

        override fun onRefresh(refresh: Boolean) {
            presenter.onRefresh()
        }

        override fun onScrolledToEnd() {
            presenter.onScrolledToEnd()
        }

        override fun onItemClicked(liteAd: LiteAd) {
            presenter.onAdItemClicked(liteAd)
        }

        override fun onItemFavoriteClicked(liteAd: LiteAd, markFavorite: Boolean) {
            presenter.onFavoriteClicked(liteAd)
        }

        override fun disableScroll() {
            // Tells the enclosing nested scroll view not to intercept touches, so the child keeps
            // the current gesture.
            binding?.nestedScrollView?.requestDisallowInterceptTouchEvent(true)
        }

        override fun onEmongoliaClicked(emongoliaInfo: EmongoliaInfo) {
        }
    }

    // Falls back to a random identifier when no argument was passed; a value of another type is an error
    private val listingIdentifier: String by UUID.randomUUID().toString().let<String, BundleExtractorDelegate<Fragment, String>> { defaultValue ->
        BundleExtractorDelegate { thisRef: Fragment ->
            val key = "com.syverix.uneguimn.EXTRA_LISTING_UUID"
            // The default UUID is made once, when the property is created, so a fragment without
            // the argument reads the same identifier every time.
            val value = thisRef.arguments?.get(key) ?: defaultValue
            if (value !is String) {
                throw ClassCastException("Property $key has different class type")
            }
            value
        }
    }

    /**
     * Scoped to the host activity, so the router and author data come from the activity rather
     * than this fragment.
     */
    private val viewModel: AuthorViewModel by activityViewModels()

    override fun resetScrolling() {
        // Only a child that supports category listing can reset its scrolling; any other child is
        // left untouched.
        val fragment = childFragmentManager.findFragmentById(R.id.listingContent)
        if (fragment is CategorySupportListingFragment) {
            fragment.resetScrolling()
        }
    }

    @ProvidePresenter
    fun providePresenter(): AuthorPresenter = presenterFactory.create(viewModel.router, viewModel.authorData!!, listingIdentifier)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentListingAuthorBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AuthorActivity)?.apply {
            setSupportActionBar(binding?.toolbar)
            enableToolbarWithHomeAsUp()
            supportActionBar?.title = this@AuthorFragment.getString(R.string.authorsAdItems)
        }
    }

    override fun showAdDetails(aLiteAd: LiteAd, authorsAdItems: Boolean) {
        // Verbose log tagged with the class name and instance hash, so events from separate
        // fragment instances can be told apart.
        Timber.v("%s@%d showAdDetails %d", AuthorFragment::class.java.simpleName, hashCode(), aLiteAd.id)

        // Only the id goes into the intent, so the ad is saved as a full item before the detail
        // screen starts.
        aLiteAd.toAdItemAndSave()

        val intent = Intent(requireContext(), AdActivity::class.java)
            .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", aLiteAd.id)

        // The extra is added only when true; otherwise the detail screen finds no such key.
        if (authorsAdItems) {
            intent.putExtra("com.syverix.uneguimn.EXTRA_AUTHORS_AD_ITEMS", true)
        }
        startActivity(intent)
    }

    override fun initialize(available: List<ViewType>, defaultViewType: ViewType) {
        initListingContent()
        // Makes the activity rebuild its options menu now that the listing child exists.
        requireActivity().invalidateOptionsMenu()
    }

    private fun initListingContent() {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.listingContent, LineListingFragment.newInstance())
            .commit()
    }

    override fun setTitle(authorName: String) {
        binding?.toolbar?.title = authorName
    }

    override fun updateTitleCounter(count: Int) {
        // The count picks the plural form and also fills its placeholder, e.g. 1 gives the
        // singular text and 7 the plural one with 7.
        binding?.toolbar?.subtitle = resources.getQuantityString(R.plurals.adsCount, count, count)
    }

    override fun showList(aAdChanges: AdChanges, state: ListingViewState?, timeZone: String, category: Category?) {
        // Reuses the current child when it is already a line listing, which avoids a new
        // transaction on each update.
        val fragment = childFragmentManager.findFragmentById(R.id.listingContent)
        if (fragment is LineListingFragment) {
            fragment.setListingUICallback(listingCallback)
            fragment.show(aAdChanges, category, false)
        } else {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.listingContent, LineListingFragment.newInstance())
                .runOnCommit {
                    // runOnCommit runs after the replace is applied, so the lookup finds the new
                    // LineListingFragment and the cast holds.
                    val listing = childFragmentManager.findFragmentById(R.id.listingContent) as LineListingFragment
                    listing.setListingUICallback(listingCallback)
                    listing.show(aAdChanges, category, false)
                }
                .commit()
        }
    }

    override fun showLoadingProgress() {
        Timber.v("%s@%d showLoadingProgress", AuthorFragment::class.java.simpleName, hashCode())
        val fragment = childFragmentManager.findFragmentById(R.id.listingContent)
        if (fragment is BaseListingFragment) {
            fragment.showLoadingProgress()
        }
    }

    override fun hideLoadingProgress() {
        Timber.v("%s@%d hideLoadingProgress", AuthorFragment::class.java.simpleName, hashCode())
        val fragment = childFragmentManager.findFragmentById(R.id.listingContent)
        if (fragment is BaseListingFragment) {
            // Both flags are passed as false.
            fragment.hideLoadingProgress(false, false)
        }
    }

    override fun onBackPressed() {
        // Back closes the whole host activity instead of popping fragments.
        activity?.finish()
    }

    override fun showLoginWithFavorite(value: Int) {
    }

    companion object
}
