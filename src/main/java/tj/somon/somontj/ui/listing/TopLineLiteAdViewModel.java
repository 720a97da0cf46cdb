/*
 * A FastAdapter list row that shows one LiteAd in a TopAdView. The ad, time zone and UI callback
 * come from the constructor or the with-methods and are handed to the view on every bind; unbind
 * asks the view to release them. The hash of the ad's internal key is the row identifier, so an ad
 * must be set before the adapter reads it.
 */
package tj.somon.somontj.ui.listing;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import tj.somon.somontj.R;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.view.TopAdView;

public class TopLineLiteAdViewModel extends AbstractItem<TopLineLiteAdViewModel, TopLineLiteAdViewModel.ViewHolder> implements AdViewModel {

    /**
     * Stays null after the no-argument constructor until withLiteAd is called; getIdentifier
     * dereferences it.
     */
    protected LiteAd liteAd;
    private String timeZone;
    private ListingUICallback listingUICallback;


    public TopLineLiteAdViewModel(LiteAd liteAd) {
        this.liteAd = liteAd;
    }

    public TopLineLiteAdViewModel() {
    }

    @Override
    public long getIdentifier() {
        return liteAd.getInternalKey().hashCode();
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        // The callback is set again on every bind, so a reused view gets this row's callback,
        // which is null if withListingUICallBack was never called.
        holder.topAdView.bind(liteAd, timeZone);
        holder.topAdView.setListingUICallback(listingUICallback);
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
        holder.topAdView.unBindView();
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public TopLineLiteAdViewModel withTimeZone(String timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    @Override
    public TopLineLiteAdViewModel withLiteAd(LiteAd liteAd) {
        this.liteAd = liteAd;
        return this;
    }

    @Override
    public LiteAd getLiteAd() {
        return liteAd;
    }

    /**
     * Returns this typed as AdViewModel, so calls chained after it reach only AdViewModel methods.
     */
    public AdViewModel withListingUICallBack(ListingUICallback listingUICallback) {
        this.listingUICallback = listingUICallback;
        return this;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.layout_top_ad_redesign_item;
    }

    @Override
    public int getType() {
        // FastAdapter uses this id as the view type, so this row only reuses holders built from
        // layout_top_ad_redesign_item.
        return R.id.list_top_ad_item_id;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.top_view)
        TopAdView topAdView;

        ViewHolder(View view) {
            super(view);
            // Fills topAdView from the layout's top_view, so the layout must contain that view.
            ButterKnife.bind(this, view);
        }

        public CheckBox getFavoriteCheckBox() {
            return topAdView.getFavoriteCheckBox();
        }
    }
    }
