/*
 * Declares the commands a listing presenter sends to its screen. Each method carries a Moxy state
 * strategy that decides whether a call is kept and replayed when a view reattaches. One-off
 * actions such as navigation, dialogs and progress toggles are delivered once. Lasting screen
 * state, such as the ad list, the categories and the fast filters, keeps only the latest call.
 */
package tj.somon.somontj.ui.listing;

import androidx.annotation.NonNull;

import com.syverix.domain.newbuilding.ListingSorting;
import com.syverix.presentation.locationfilter.LocationFilterTable;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import org.jetbrains.annotations.NotNull;

import tj.somon.somontj.domain.favorites.searches.SavedSearchModel;
import tj.somon.somontj.model.ChildCategory;
import tj.somon.somontj.model.FastFilter;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.model.ViewType;
import tj.somon.somontj.model.fastfilter.FastFilterItem;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.ui.base.AdChanges;
import tj.somon.somontj.ui.filter.AdFilter;

/**
 * Methods without their own annotation inherit this default. A new call drops the earlier queued
 * call of the same method, and only the latest one is replayed.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface ListingView extends MvpView {

    /**
     * The first attached view executes it once, and it is then dropped from the replay queue.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void initialize(List<ViewType> aAvailable, ViewType aDefault);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showList(@NonNull AdChanges aAdChanges, Category aAdCategory, ViewType aViewType, boolean isSearchQueryNotEmpty);

    /**
     * Unannotated, so it falls under the interface default: only the latest title, count and list
     * are replayed.
     */
    void showCategories(String title, int adsCount, List<ChildCategory> categories);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoadingProgress();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showProgress(boolean show);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideLoadingProgress(boolean showClearFilter, boolean hasError);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showAdDetails(@NonNull LiteAd aId, boolean aAuthorAds);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoginWithFavorite(int aAdId);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showFilterActivity(@NonNull AdFilter aFilter);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showSortingChoices(@NotNull List<ListingSorting> sortingChoices);

    /**
     * Every call is kept and replayed in order on reattach, not just the latest one, so repeated
     * calls grow the queue.
     */
    @StateStrategyType(AddToEndStrategy.class)
    void showSearchHint(String hint, String moreCount, Boolean isShowClearPlaceIcon);

    /**
     * Also accumulates: each menu inflation call is replayed on reattach.
     */
    @StateStrategyType(AddToEndStrategy.class)
    void inflateMenu(Boolean isNotAllCategoryList);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void resetScrolling();

    /**
     * Keeps only the latest subscriber and map-mode flag for replay.
     */
    void setSubscriberForSavedSearch(SavedSearchModel aSubcriber, boolean isMapViewType);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoginWithSavedModel(SavedSearchModel aSavedSearch);

    /**
     * Through the default strategy, the latest error string is kept and delivered again when a
     * view reattaches.
     */
    void showSavedSearchError(String aMessage);

    void updateSwitchButton(ViewType viewType);

    void showFastFilters(@NotNull List<? extends FastFilterItem> fastFilters);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showSingleChoiceFragment(@NotNull FastFilter fastFilter);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMultiChoiceFragment(@NotNull FastFilter fastFilter);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showRangeChoiceFragment(@NotNull FastFilter fastFilter);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showOptionRangeChoiceFragment(@NotNull FastFilter fastFilter);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showSurveyDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLocationFilterScreen(LocationFilterTable filterTable);
}
