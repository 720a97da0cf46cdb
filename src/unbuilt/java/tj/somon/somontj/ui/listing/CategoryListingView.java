/*
 * Inflates a category panel into this FrameLayout, lays category counters out in two columns,
 * shows a saved-search switch and an expand/collapse footer, and reports taps to a
 * CategoryListingViewClickListener. Callers set the listener, then fill the panel with
 * setCategories and the subscription state with setSubscribed. setSubscribed also stores the
 * filter that showOnboarding checks later, so onboarding appears only after setSubscribed has
 * received a filter with criteria and setFragment has received a fragment. The onboarding prompt,
 * the switch-toggling runnable and hideOnboarding share mTapTargetPrompt and the switch;
 * hideOnboarding stops the toggling and restores the label.
 */
package tj.somon.somontj.ui.listing;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

import tj.somon.somontj.R;
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel;
import tj.somon.somontj.ui.filter.AdFilter;
import tj.somon.somontj.utils.AppSettings;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class CategoryListingView extends FrameLayout {

    @BindView(R.id.pnlLeft) LinearLayout mLeftContainer;
    @BindView(R.id.pnlRight) LinearLayout mRightContainer;
    @BindView(R.id.footer_layout) View mFooter;
    @BindView(R.id.tvFavoriteSearch) TextView tvFavoriteSearch;
    @BindView(R.id.swFavoriteSearch) SwitchCompat mSwFavoriteSearch;
    @BindView(R.id.pnlContent) ViewGroup pnlContent;
    @BindView(R.id.pnlSavedSearch) ViewGroup mPnlSavedSearch;
    @BindView(R.id.tvExpand) TextView tvExpand;
    @BindView(R.id.ivExpand) ImageView ivExpand;


    private CategoryListingViewClickListener mListener;
    private SavedSearchModel mSubscribed;
    /**
     * Only recorded by setExpanded and handed back unchanged in onFooterClicked; this view never
     * flips it itself, so the owner must call setExpanded to change the arrow and text.
     */
    private boolean isExpanded;
    /**
     * Created once in showOnboarding and never cleared here, so the prompt can be shown at most
     * once per view instance.
     */
    private MaterialTapTargetPrompt mTapTargetPrompt;
    private AdFilter mFilter;
    private Fragment mFragment;

    // Toggles the switch every second until the onboarding prompt reaches state 6 (dismissed)
    private Runnable switchAnimation = new Runnable() {
        @Override
        public void run() {
            if (mTapTargetPrompt.getState() != 6) {
                mSwFavoriteSearch.setChecked(!mSwFavoriteSearch.isChecked());
                // Reposts itself on the switch, so the loop ends only through the else branch
                // below or through removeCallbacks in hideOnboarding.
                mSwFavoriteSearch.postDelayed(this, 1000);
            } else {
                mSwFavoriteSearch.setChecked(false);
            }
        }
    };

    /**
     * onFooterClicked receives the state last given to setExpanded; onSubscribe receives the
     * stored saved search, which may be null or EMPTY when nothing is subscribed.
     */
    public interface CategoryListingViewClickListener {
        void onCategoryClicked(int id);

        void onFooterClicked(boolean isExpanded);

        void onSubscribe(SavedSearchModel model);
    }

    public CategoryListingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CategoryListingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CategoryListingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this view as root attaches the layout's children directly to this
     * FrameLayout; binding must follow inflation because fields are looked up by id in that tree.
     */
    private void init(@NonNull final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.category_listing_view, this);
        ButterKnife.bind(this);
    }

    public void setListener(CategoryListingViewClickListener listener) {
        this.mListener = listener;
    }

    public void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
        Context context = getContext();
        ivExpand.setColorFilter(ContextCompat.getColor(context, R.color.adlist_category_text_color));
        ivExpand.setImageResource(expanded ? R.drawable.ic_arrow_upward_24dp : R.drawable.ic_arrow_downward_24dp);
        tvExpand.setText(expanded ? R.string.category_list_expand_collapse : R.string.category_list_expand_show_all);
    }

    public void setSubscribed(SavedSearchModel subscribed, final AdFilter filter, boolean hideSavedSearch) {
        this.mSubscribed = subscribed;
        this.mFilter = filter;

        // Both null and the EMPTY model count as not subscribed.
        final boolean isSubscribed = this.mSubscribed != null && this.mSubscribed != SavedSearchModel.EMPTY;
        // Re-enables the switch that onSubscribeFavorite disables, so after a tap it stays
        // disabled until setSubscribed or nothing else turns it back on.
        mSwFavoriteSearch.setEnabled(true);
        mSwFavoriteSearch.setChecked(isSubscribed);
        // A null filter gets the general wording; only a category-only filter gets the category
        // wording.
        if (filter == null || !filter.isOnlyCategory()) {
            tvFavoriteSearch.setText(isSubscribed ? getContext().getString(R.string.list_subscribed) : getContext().getString(R.string.list_unsubscribed));
        } else {
            tvFavoriteSearch.setText(isSubscribed ? getContext().getString(R.string.list_subscribed_category) : getContext().getString(R.string.list_unsubscribed_category));
        }
        // The panel is hidden when there is no filter, when the filter sets no criterion, or when
        // the caller asks.
        if (filter == null || !canSubscribeOnSearch(filter) || hideSavedSearch) {
            mPnlSavedSearch.setVisibility(View.GONE);
        } else {
            mPnlSavedSearch.setVisibility(View.VISIBLE);
        }
    }

    public void setSubscribed(SavedSearchModel subscribed, final AdFilter filter) {
        setSubscribed(subscribed, filter, false);
    }

    public void setCategories(List<CategoryCounterViewModel> categories) {
        final Context context = getContext();
        if (context == null) {
            Timber.v("Context is null -> can't proceed setCategories");
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Old rows and their click listeners are dropped first, so repeated calls replace rows
        // instead of adding to them.
        cleanupContainer(mLeftContainer);
        cleanupContainer(mRightContainer);
        if (categories.size() == 0) {
            pnlContent.setVisibility(View.GONE);
        } else {
            pnlContent.setVisibility(View.VISIBLE);
            LinearLayout container;
            for (int i = 0; i < categories.size(); i++) {
                CategoryCounterViewModel category = categories.get(i);
                // Even indices go left, odd go right: five categories put 0, 2 and 4 on the left
                // and 1 and 3 on the right.
                if (i % 2 == 0) {
                    container = mLeftContainer;
                } else {
                    container = mRightContainer;
                }
                // The container is passed only for layout inflation; the row is added on the next
                // line with full width and wrapped height.
                View view = inflater.inflate(category.getLayoutRes(), container, false);
                container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setOnClickListener(v -> {
                    if (mListener != null) {
                        // The model is read back from the tag set below; the tag is set before any
                        // click can arrive.
                        CategoryCounterViewModel model = (CategoryCounterViewModel) v.getTag(R.id.tvCategory);
                        mListener.onCategoryClicked(model.getCategoryId());
                    }
                });
                view.setTag(R.id.tvCategory, category);
                // Binds with an empty payload list, so the full bind is done.
                category.bindView(new CategoryCounterViewModel.CategoryCounterViewHolder(view), Collections.emptyList());
            }
        }
    }

    public void setFooterVisibility(boolean visibility) {
        mFooter.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Runs only when the stored filter has criteria, a fragment is set and no prompt was created
     * before.
     */
    public void showOnboarding() {
        if (mFilter != null && canSubscribeOnSearch(mFilter) && mFragment != null && mTapTargetPrompt == null) {
            mTapTargetPrompt = new MaterialTapTargetPrompt.Builder(mFragment)
                    .setTarget(mSwFavoriteSearch)
                    .setBackgroundColour(ContextCompat.getColor(mFragment.requireContext(), R.color.primary))
                    .setPrimaryText(mFragment.requireContext().getString(R.string.listing_onboardin_primary_text))
                    .setSecondaryText(mFragment.requireContext().getString(R.string.listing_onboardin_secondary_text))
                    .setCaptureTouchEventOutsidePrompt(true)
                    .setPromptStateChangeListener((prompt, state) -> {
                        // States from 3 on mean the prompt was pressed or is going away
                        if (state >= 3) {
                            hideOnboarding();
                        } else {
                            tvFavoriteSearch.setVisibility(View.INVISIBLE);
                            // The toggling starts only while the saved-search onboarding flag is
                            // unset; the flag is set right after show.
                            if (!AppSettings.isSavedSearchOnboard(mSwFavoriteSearch.getContext())) {
                                mSwFavoriteSearch.postDelayed(switchAnimation, 1000);
                            }
                        }
                    })
                    .create();
            mTapTargetPrompt.show();
            AppSettings.setSavedSearchOnboard(getContext(), true);
        }
    }

    /**
     * Unchecks the switch, cancels any pending toggle and shows the label hidden while the prompt
     * was up.
     */
    private void hideOnboarding() {
        mSwFavoriteSearch.setChecked(false);
        mSwFavoriteSearch.removeCallbacks(switchAnimation);
        tvFavoriteSearch.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.footer_layout)
    void onFooterClicked() {
        if (mListener != null) {
            mListener.onFooterClicked(isExpanded);
        }
    }

    @OnClick(R.id.swFavoriteSearch)
    void onSubscribeFavorite() {
        if (mListener != null) {
            // Disables the switch until the next setSubscribed; the stored model passed on is the
            // state from before this tap.
            mSwFavoriteSearch.setEnabled(false);
            mListener.onSubscribe(mSubscribed);
        }
    }

    /**
     * True when any one criterion is set. For example, only a search string gives true, while no
     * prices, search text, region, query params, exchange flag or cities with category -1 gives
     * false.
     */
    private static boolean canSubscribeOnSearch(AdFilter adFilter) {
        return adFilter.getMinPrice() != null ||
                adFilter.getMaxPrice() != null ||
                !TextUtils.isEmpty(adFilter.getSearchString()) ||
                adFilter.getMapRegion() != null ||
                !adFilter.getQueryParams().isEmpty() ||
                adFilter.isOnlyExchange() ||
                !adFilter.getCities().isEmpty() ||
                adFilter.getCategory() != -1;
    }

    /**
     * Click listeners are cleared on each child before removal.
     */
    private void cleanupContainer(LinearLayout container) {
        for (int i = 0, size = container.getChildCount(); i < size; i++) {
            container.getChildAt(i).setOnClickListener(null);
        }
        container.removeAllViews();
    }

    public void disableFavoriteSwitcher() {
        mSwFavoriteSearch.setEnabled(false);
    }

}
