/*
 * Shows one LiteAd in a bottom sheet that is built by newInstance, which stores the advert in the
 * fragment arguments. onCreate reads it back, and initWidget then fills one of two views. View
 * clicks go through simpleListingUICallback to the host's listingCallback. The sheet closes on
 * item and author clicks, whenever it pauses, and at once if no advert can be read.
 */
package tj.somon.somontj.ui.listing

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.FragmentMapAdvertBinding
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.ui.listing.author.AuthorActivity
import tj.somon.somontj.ui.listing.modalviews.BaseBottomSheetDialogFragment

class MapAdvertBottomSheetFragment :
    BaseBottomSheetDialogFragment<FragmentMapAdvertBinding>(FragmentMapAdvertBinding::inflate) {

    private var advert: LiteAd? = null
    /**
     * Set by the host after creation and not kept in the arguments, so it is null after the
     * fragment is recreated until it is set again.
     */
    var listingCallback: ListingUICallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MapAdvertBottomSheetTheme)

        // API 33 and later use the typed getSerializable. Older versions use the deprecated call
        // with a safe cast, so a value of the wrong type gives null instead of throwing.
        val ad = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(ARG_LITE_AD, LiteAd::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable(ARG_LITE_AD) as? LiteAd
            }
        }
        // The early return means the dismissal below runs only when the arguments are missing or
        // hold no LiteAd.
        if (ad != null) {
            advert = ad
            return
        }
        // Nothing to show without an advert
        dismissAllowingStateLoss()
    }

    override fun initWidget(binding: FragmentMapAdvertBinding) {
        advert?.let {
            // Job adverts go to vacancyView with a null second argument, and all others go to
            // advertView. Only the chosen view is made visible here.
            if (it.isJobRubric) {
                with(binding.vacancyView) {
                    isVisible = true
                    listingUICallback = simpleListingUICallback
                    bind(liteAd = it, null)
                }
            } else {
                with(binding.advertView) {
                    isVisible = true
                    listingUICallback = simpleListingUICallback
                    bind(liteAd = it)
                }
            }
        }
    }

    override fun onPause() {
        dismissAllowingStateLoss()
        super.onPause()
    }

    /**
     * Item and author clicks close the sheet after forwarding, favourite clicks leave it open, and
     * Emongolia clicks are ignored.
     */
    private val simpleListingUICallback = object : SimpleListingUICallback() {
        override fun onItemClicked(listAd: LiteAd) {
            listingCallback?.onItemClicked(listAd)
            dismissAllowingStateLoss()
        }

        override fun onItemFavoriteClicked(listAd: LiteAd, isFavorite: Boolean) {
            listingCallback?.onItemFavoriteClicked(listAd, isFavorite)
        }

        override fun onAuthorClicked(userId: Int, username: String?) {
            // A null username is passed on as an empty string.
            startActivity(
                AuthorActivity.getStartIntent(
                    requireContext(),
                    userId,
                    username.orEmpty(),
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            dismissAllowingStateLoss()
        }

        override fun onEmongoliaClicked(emongoliaInfo: EmongoliaInfo) = Unit
    }

    companion object {
        private const val ARG_LITE_AD = ".ARG_LITE_AD"

        fun newInstance(advert: LiteAd): MapAdvertBottomSheetFragment {
            val fragment = MapAdvertBottomSheetFragment()
            fragment.arguments = Bundle().apply { putSerializable(ARG_LITE_AD, advert) }
            return fragment
        }
    }
}
