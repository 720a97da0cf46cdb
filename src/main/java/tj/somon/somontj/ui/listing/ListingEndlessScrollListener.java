/*
 * Asks the listing callback for more data once scrolling gets within six items of the end of the
 * adapter. It keeps its own enabled flag in step with enable and disable, so onLoadMore does
 * nothing while it is disabled, even if the base class still calls it. setListingUICallback can
 * replace the callback or set it to null.
 */
package tj.somon.somontj.ui.listing;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import timber.log.Timber;

class ListingEndlessScrollListener extends EndlessRecyclerOnScrollListener {

    /**
     * Starts true and is changed only through enable and disable, which also pass the call to the
     * base class.
     */
    private boolean mEnabled = true;
    private ListingUICallback mListingUICallback;

    ListingEndlessScrollListener(RecyclerView.LayoutManager layoutManager,
                                 ItemAdapter itemAdapter,
                                 ListingUICallback listingUICallback) {
        // 6 = number of items left before the end at which more are loaded
        super(layoutManager, 6, itemAdapter);
        mListingUICallback = listingUICallback;
    }

    @Override
    public EndlessRecyclerOnScrollListener enable() {
        mEnabled = true;
        return super.enable();
    }

    @Override
    public EndlessRecyclerOnScrollListener disable() {
        mEnabled = false;
        return super.disable();
    }

    @Override
    public void onLoadMore(int currentPage) {
        Timber.v("TAG %s: onLoadMore (enabled=%s) current page %s",
                getClass().getSimpleName(),
                mEnabled,
                currentPage);

        // With a null callback, load-more events are logged and then dropped.
        if (mEnabled && mListingUICallback != null) {
            mListingUICallback.onScrolledToEnd();
        }
    }

    public void setListingUICallback(ListingUICallback listingUICallback) {
        mListingUICallback = listingUICallback;
    }
}
