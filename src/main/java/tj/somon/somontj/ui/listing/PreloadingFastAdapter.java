/*
 * Supplies Glide's list preloader from a FastAdapter list. For each position it gives the
 * thumbnail URL of an ad item, and it turns each URL into a load request copied from a shared
 * builder that the owner must set first.
 */
package tj.somon.somontj.ui.listing;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.Collections;
import java.util.List;

public class PreloadingFastAdapter<Item extends IItem>
        extends FastItemAdapter<Item>
        implements ListPreloader.PreloadModelProvider<String> {

    private RequestBuilder<Drawable> mRequestBuilder;

    @Override
    public List<String> getPreloadItems(int position) {
        if (getAdapterItemCount() > 0 && position < getAdapterItemCount()) {
            Item item = getAdapterItem(position);
            if (item instanceof AdViewModel) {
                String url = ((AdViewModel) item).getLiteAd().getThumbUrl();
                return Collections.singletonList(url);
            }
        }
        return Collections.emptyList();
    }

    @Override
    public RequestBuilder<Drawable> getPreloadRequestBuilder(String item) {
        // Each URL gets its own clone, so load never changes the shared builder; setRequestBuilder
        // must have been called first, or mRequestBuilder is null here.
        return mRequestBuilder.clone().load(item);
    }

    public void setRequestBuilder(RequestBuilder<Drawable> requestBuilder) {
        mRequestBuilder = requestBuilder;
    }
}
