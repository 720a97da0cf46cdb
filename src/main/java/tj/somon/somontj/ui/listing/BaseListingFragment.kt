/*
 * Base fragment for listing screens that records a navigation breadcrumb on attach and on detach
 * and holds the ListingUICallback that subclasses report to. The callback comes from the host
 * context when it implements ListingUICallback, or from setListingUICallback. The show and hide
 * hooks do nothing or only log, so subclasses override just the ones they need.
 */
package tj.somon.somontj.ui.listing

import android.content.Context
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Screen
import io.sentry.Breadcrumb
import timber.log.Timber
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.ChildCategory

abstract class BaseListingFragment : Fragment() {

    /**
     * Only this class can change it: setListingUICallback, onAttach and onDetach.
     */
    protected var listingCallback: ListingUICallback? = null
        private set

    var openScreenCallback: ((screen: Screen) -> Unit)? = null

    open fun setListingUICallback(aListingUICallback: ListingUICallback) {
        listingCallback = aListingUICallback
    }

    override fun onAttach(context: Context) {
        ErrorHandling.addBreadcrumb(Breadcrumb.navigation("onAttach:${javaClass.name}", ""))
        super.onAttach(context)
        // A callback passed earlier through the setter stays in place unless the host context
        // itself implements ListingUICallback.
        if (context is ListingUICallback) {
            listingCallback = context
        }
    }

    override fun onDetach() {
        ErrorHandling.addBreadcrumb(Breadcrumb.navigation("onDetach:${javaClass.name}", ""))
        // This runs for every detach, so a callback given through setListingUICallback is dropped
        // too and must be set again after the fragment reattaches.
        listingCallback = null
        super.onDetach()
    }

    open fun showCategories(pageTitle: String, count: Int, categories: List<ChildCategory>) = Unit

    open fun showProgress(isShow: Boolean) = Unit

    open fun showLoadingProgress() {
        Timber.v("%s showLoadingProgress", javaClass.simpleName)
    }

    open fun hideLoadingProgress(isCompleted: Boolean, isError: Boolean) {
        Timber.v("%s hideLoadingProgress", javaClass.simpleName)
    }
}
