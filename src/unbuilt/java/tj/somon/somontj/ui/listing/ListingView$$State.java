/*
 * Stands between a listing presenter and any number of attached ListingView screens, so calls made
 * while no screen is attached are not lost. Each interface method wraps its arguments in a
 * ViewCommand and lets the inherited viewCommands queue record it through beforeApply. It then
 * forwards the call to every view in the inherited views collection and reports completion through
 * afterApply. The strategy class passed to each command's constructor decides what stays in the
 * queue: every call, only the latest of its kind, or nothing once delivered. Moxy replays the
 * queued commands through each command's apply method when a view attaches, so these strategies
 * must mirror the interface annotations.
 */
package tj.somon.somontj.ui.listing;

import com.syverix.domain.newbuilding.ListingSorting;
import com.syverix.presentation.locationfilter.LocationFilterTable;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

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
 * Implements ListingView itself, so the presenter can hold it in place of a real screen. Every
 * method follows the same order: record, check for views, forward, complete.
 */
public class ListingView$$State extends MvpViewState<ListingView> implements ListingView {


  @Override
  public void initialize(List<ViewType> aAvailable, ViewType aDefault) {
    // The command is built before the view check, so a call made with no view attached is still
    // recorded for later replay.
    InitializeCommand initializeCommand = new InitializeCommand(aAvailable, aDefault);
    // For the one-execution strategy this appends the command, and it stays queued until some view
    // has received it.
    viewCommands.beforeApply(initializeCommand);

    // With no attached view the method stops here and leaves the command queued. afterApply is
    // skipped, so a one-execution command waits for the next view instead of being lost.
    if (hasNotView()) return;

    // Every attached view receives the same arguments, and with several views attached each is
    // updated in turn.
    for (ListingView view : views) {
      view.initialize(aAvailable, aDefault);
    }

    // Runs only after delivery. For one-execution commands this removes the command from the
    // queue, so a later reattach does not repeat initialization.
    viewCommands.afterApply(initializeCommand);
  }

  @Override
  public void showList(AdChanges aAdChanges, Category aAdCategory, ViewType aViewType, boolean isSearchQueryNotEmpty) {
    // AddToEndSingle: recording this command removes any earlier ShowListCommand from the queue.
    // After, say, three list updates, a reattaching view replays only the third.
    ShowListCommand showListCommand = new ShowListCommand(aAdChanges, aAdCategory, aViewType, isSearchQueryNotEmpty);
    viewCommands.beforeApply(showListCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showList(aAdChanges, aAdCategory, aViewType, isSearchQueryNotEmpty);
    }

    // A no-op for this strategy: the list command remains queued as the current screen state.
    viewCommands.afterApply(showListCommand);
  }

  @Override
  public void showCategories(String title, int adsCount, List<ChildCategory> categories) {
    ShowCategoriesCommand showCategoriesCommand = new ShowCategoriesCommand(title, adsCount, categories);
    // beforeApply here evicts the previous categories command before appending this one.
    viewCommands.beforeApply(showCategoriesCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showCategories(title, adsCount, categories);
    }

    viewCommands.afterApply(showCategoriesCommand);
  }

  @Override
  public void showLoadingProgress() {
    // Takes no arguments. Under one-execution, a spinner request made while detached reaches the
    // next view and is then forgotten.
    ShowLoadingProgressCommand showLoadingProgressCommand = new ShowLoadingProgressCommand();
    viewCommands.beforeApply(showLoadingProgressCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showLoadingProgress();
    }

    viewCommands.afterApply(showLoadingProgressCommand);
  }

  @Override
  public void showProgress(boolean show) {
    // The show flag is captured at call time. A true followed by a false while detached queues
    // both, and the next view receives them in that order.
    ShowProgressCommand showProgressCommand = new ShowProgressCommand(show);
    viewCommands.beforeApply(showProgressCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showProgress(show);
    }

    viewCommands.afterApply(showProgressCommand);
  }

  @Override
  public void hideLoadingProgress(boolean showClearFilter, boolean hasError) {
    // Both flags are stored with the command, so a delayed delivery still uses the values from the
    // moment of the call.
    HideLoadingProgressCommand hideLoadingProgressCommand = new HideLoadingProgressCommand(showClearFilter, hasError);
    viewCommands.beforeApply(hideLoadingProgressCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.hideLoadingProgress(showClearFilter, hasError);
    }

    viewCommands.afterApply(hideLoadingProgressCommand);
  }

  @Override
  public void showAdDetails(LiteAd aId, boolean aAuthorAds) {
    // Navigation to ad details is one-execution, so reattaching after it was delivered does not
    // open the details a second time.
    ShowAdDetailsCommand showAdDetailsCommand = new ShowAdDetailsCommand(aId, aAuthorAds);
    viewCommands.beforeApply(showAdDetailsCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showAdDetails(aId, aAuthorAds);
    }

    viewCommands.afterApply(showAdDetailsCommand);
  }

  @Override
  public void showLoginWithFavorite(int aAdId) {
    // Only the ad id is carried, and the login prompt is delivered once and then discarded.
    ShowLoginWithFavoriteCommand showLoginWithFavoriteCommand = new ShowLoginWithFavoriteCommand(aAdId);
    viewCommands.beforeApply(showLoginWithFavoriteCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showLoginWithFavorite(aAdId);
    }

    viewCommands.afterApply(showLoginWithFavoriteCommand);
  }

  @Override
  public void showFilterActivity(AdFilter aFilter) {
    // The command stores the same AdFilter reference it was given, not a copy, and hands that
    // reference to the view.
    ShowFilterActivityCommand showFilterActivityCommand = new ShowFilterActivityCommand(aFilter);
    viewCommands.beforeApply(showFilterActivityCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showFilterActivity(aFilter);
    }

    viewCommands.afterApply(showFilterActivityCommand);
  }

  @Override
  public void showSortingChoices(List<ListingSorting> sortingChoices) {
    // Sorting choices are delivered once. An empty list is forwarded as is, since nothing here
    // checks it.
    ShowSortingChoicesCommand showSortingChoicesCommand = new ShowSortingChoicesCommand(sortingChoices);
    viewCommands.beforeApply(showSortingChoicesCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showSortingChoices(sortingChoices);
    }

    viewCommands.afterApply(showSortingChoicesCommand);
  }

  @Override
  public void showSearchHint(String hint, String moreCount, Boolean isShowClearPlaceIcon) {
    // AddToEnd: every hint update stays in the queue. After three hint changes, a reattaching view
    // replays all three in order and ends on the last.
    ShowSearchHintCommand showSearchHintCommand = new ShowSearchHintCommand(hint, moreCount, isShowClearPlaceIcon);
    viewCommands.beforeApply(showSearchHintCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showSearchHint(hint, moreCount, isShowClearPlaceIcon);
    }

    viewCommands.afterApply(showSearchHintCommand);
  }

  @Override
  public void inflateMenu(Boolean isNotAllCategoryList) {
    // Also AddToEnd, so each menu call accumulates and is replayed in call order rather than
    // collapsed to the newest.
    InflateMenuCommand inflateMenuCommand = new InflateMenuCommand(isNotAllCategoryList);
    viewCommands.beforeApply(inflateMenuCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.inflateMenu(isNotAllCategoryList);
    }

    viewCommands.afterApply(inflateMenuCommand);
  }

  @Override
  public void resetScrolling() {
    // Scroll reset is one-execution, so a reattached view is not reset again unless a reset was
    // still pending.
    ResetScrollingCommand resetScrollingCommand = new ResetScrollingCommand();
    viewCommands.beforeApply(resetScrollingCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.resetScrolling();
    }

    viewCommands.afterApply(resetScrollingCommand);
  }

  @Override
  public void setSubscriberForSavedSearch(SavedSearchModel aSubcriber, boolean isMapViewType) {
    // Only the newest subscriber and map-mode flag are kept. A null subscriber is stored and
    // replayed like any other value, since no check is made.
    SetSubscriberForSavedSearchCommand setSubscriberForSavedSearchCommand = new SetSubscriberForSavedSearchCommand(aSubcriber, isMapViewType);
    viewCommands.beforeApply(setSubscriberForSavedSearchCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.setSubscriberForSavedSearch(aSubcriber, isMapViewType);
    }

    viewCommands.afterApply(setSubscriberForSavedSearchCommand);
  }

  @Override
  public void showLoginWithSavedModel(SavedSearchModel aSavedSearch) {
    // Delivered once. The view receives the saved search model exactly as it was passed to this
    // call.
    ShowLoginWithSavedModelCommand showLoginWithSavedModelCommand = new ShowLoginWithSavedModelCommand(aSavedSearch);
    viewCommands.beforeApply(showLoginWithSavedModelCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showLoginWithSavedModel(aSavedSearch);
    }

    viewCommands.afterApply(showLoginWithSavedModelCommand);
  }

  @Override
  public void showSavedSearchError(String aMessage) {
    // Unlike the one-shot login prompts above, this error uses AddToEndSingle. The latest message
    // is replayed to each newly attached view until another error call replaces it.
    ShowSavedSearchErrorCommand showSavedSearchErrorCommand = new ShowSavedSearchErrorCommand(aMessage);
    viewCommands.beforeApply(showSavedSearchErrorCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showSavedSearchError(aMessage);
    }

    viewCommands.afterApply(showSavedSearchErrorCommand);
  }

  @Override
  public void updateSwitchButton(ViewType viewType) {
    // Only the latest view type is replayed, so after reattach the switch button receives the most
    // recent value.
    UpdateSwitchButtonCommand updateSwitchButtonCommand = new UpdateSwitchButtonCommand(viewType);
    viewCommands.beforeApply(updateSwitchButtonCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.updateSwitchButton(viewType);
    }

    viewCommands.afterApply(updateSwitchButtonCommand);
  }

  @Override
  public void showFastFilters(List<? extends FastFilterItem> fastFilters) {
    // Keeps the interface's wildcard list type, and only the latest fast filter list survives in
    // the queue.
    ShowFastFiltersCommand showFastFiltersCommand = new ShowFastFiltersCommand(fastFilters);
    viewCommands.beforeApply(showFastFiltersCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showFastFilters(fastFilters);
    }

    viewCommands.afterApply(showFastFiltersCommand);
  }

  @Override
  public void showSingleChoiceFragment(FastFilter fastFilter) {
    // This and the next three fragment commands take one FastFilter argument and are all
    // one-execution. Each kind is a separate command class, so they queue independently.
    ShowSingleChoiceFragmentCommand showSingleChoiceFragmentCommand = new ShowSingleChoiceFragmentCommand(fastFilter);
    viewCommands.beforeApply(showSingleChoiceFragmentCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showSingleChoiceFragment(fastFilter);
    }

    viewCommands.afterApply(showSingleChoiceFragmentCommand);
  }

  @Override
  public void showMultiChoiceFragment(FastFilter fastFilter) {
    ShowMultiChoiceFragmentCommand showMultiChoiceFragmentCommand = new ShowMultiChoiceFragmentCommand(fastFilter);
    viewCommands.beforeApply(showMultiChoiceFragmentCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showMultiChoiceFragment(fastFilter);
    }

    viewCommands.afterApply(showMultiChoiceFragmentCommand);
  }

  @Override
  public void showRangeChoiceFragment(FastFilter fastFilter) {
    ShowRangeChoiceFragmentCommand showRangeChoiceFragmentCommand = new ShowRangeChoiceFragmentCommand(fastFilter);
    viewCommands.beforeApply(showRangeChoiceFragmentCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showRangeChoiceFragment(fastFilter);
    }

    viewCommands.afterApply(showRangeChoiceFragmentCommand);
  }

  @Override
  public void showOptionRangeChoiceFragment(FastFilter fastFilter) {
    ShowOptionRangeChoiceFragmentCommand showOptionRangeChoiceFragmentCommand = new ShowOptionRangeChoiceFragmentCommand(fastFilter);
    viewCommands.beforeApply(showOptionRangeChoiceFragmentCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showOptionRangeChoiceFragment(fastFilter);
    }

    viewCommands.afterApply(showOptionRangeChoiceFragmentCommand);
  }

  @Override
  public void showSurveyDialog() {
    // Takes no arguments. The survey dialog is requested once per call and not replayed after
    // delivery.
    ShowSurveyDialogCommand showSurveyDialogCommand = new ShowSurveyDialogCommand();
    viewCommands.beforeApply(showSurveyDialogCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showSurveyDialog();
    }

    viewCommands.afterApply(showSurveyDialogCommand);
  }

  @Override
  public void showLocationFilterScreen(LocationFilterTable filterTable) {
    // The location filter table is forwarded once, to whichever views are attached or else to the
    // next one to attach.
    ShowLocationFilterScreenCommand showLocationFilterScreenCommand = new ShowLocationFilterScreenCommand(filterTable);
    viewCommands.beforeApply(showLocationFilterScreenCommand);

    if (hasNotView()) return;

    for (ListingView view : views) {
      view.showLocationFilterScreen(filterTable);
    }

    viewCommands.afterApply(showLocationFilterScreenCommand);
  }

  /**
   * Snapshot of an initialize call. apply replays it on a view during state restore.
   */
  public class InitializeCommand extends ViewCommand<ListingView> {
    /**
     * Public final fields hold the arguments exactly as passed, and the list reference is not
     * copied.
     */
    public final List<ViewType> aAvailable;
    public final ViewType aDefault;

    InitializeCommand(List<ViewType> aAvailable, ViewType aDefault) {
      // The first argument is the command's tag, equal to the method name. The second picks the
      // strategy, which must match the interface annotation or replay diverges from what
      // ListingView declares.
      super("initialize", OneExecutionStateStrategy.class);
      this.aAvailable = aAvailable;
      this.aDefault = aDefault;
    }

    @Override
    public void apply(ListingView mvpView) {
      // Makes the same call as the direct path, so a replayed command and a live call reach the
      // view identically.
      mvpView.initialize(aAvailable, aDefault);
    }
  }

  public class ShowListCommand extends ViewCommand<ListingView> {
    public final AdChanges aAdChanges;
    public final Category aAdCategory;
    public final ViewType aViewType;
    public final boolean isSearchQueryNotEmpty;

    ShowListCommand(AdChanges aAdChanges, Category aAdCategory, ViewType aViewType, boolean isSearchQueryNotEmpty) {
      // AddToEndSingle is what lets a newer ShowListCommand evict this one from the queue.
      super("showList", AddToEndSingleStrategy.class);
      this.aAdChanges = aAdChanges;
      this.aAdCategory = aAdCategory;
      this.aViewType = aViewType;
      this.isSearchQueryNotEmpty = isSearchQueryNotEmpty;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showList(aAdChanges, aAdCategory, aViewType, isSearchQueryNotEmpty);
    }
  }

  public class ShowCategoriesCommand extends ViewCommand<ListingView> {
    public final String title;
    public final int adsCount;
    public final List<ChildCategory> categories;

    ShowCategoriesCommand(String title, int adsCount, List<ChildCategory> categories) {
      super("showCategories", AddToEndSingleStrategy.class);
      this.title = title;
      this.adsCount = adsCount;
      this.categories = categories;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showCategories(title, adsCount, categories);
    }
  }

  /**
   * Holds no data, so every instance is interchangeable, and each is removed after one delivery.
   */
  public class ShowLoadingProgressCommand extends ViewCommand<ListingView> {
    ShowLoadingProgressCommand() {
      super("showLoadingProgress", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showLoadingProgress();
    }
  }

  public class ShowProgressCommand extends ViewCommand<ListingView> {
    public final boolean show;

    ShowProgressCommand(boolean show) {
      super("showProgress", OneExecutionStateStrategy.class);
      this.show = show;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showProgress(show);
    }
  }

  public class HideLoadingProgressCommand extends ViewCommand<ListingView> {
    public final boolean showClearFilter;
    public final boolean hasError;

    HideLoadingProgressCommand(boolean showClearFilter, boolean hasError) {
      super("hideLoadingProgress", OneExecutionStateStrategy.class);
      this.showClearFilter = showClearFilter;
      this.hasError = hasError;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.hideLoadingProgress(showClearFilter, hasError);
    }
  }

  public class ShowAdDetailsCommand extends ViewCommand<ListingView> {
    public final LiteAd aId;
    public final boolean aAuthorAds;

    ShowAdDetailsCommand(LiteAd aId, boolean aAuthorAds) {
      super("showAdDetails", OneExecutionStateStrategy.class);
      this.aId = aId;
      this.aAuthorAds = aAuthorAds;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showAdDetails(aId, aAuthorAds);
    }
  }

  public class ShowLoginWithFavoriteCommand extends ViewCommand<ListingView> {
    public final int aAdId;

    ShowLoginWithFavoriteCommand(int aAdId) {
      super("showLoginWithFavorite", OneExecutionStateStrategy.class);
      this.aAdId = aAdId;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showLoginWithFavorite(aAdId);
    }
  }

  public class ShowFilterActivityCommand extends ViewCommand<ListingView> {
    public final AdFilter aFilter;

    ShowFilterActivityCommand(AdFilter aFilter) {
      // One-execution, so the filter screen request is dropped once any view has applied it.
      super("showFilterActivity", OneExecutionStateStrategy.class);
      this.aFilter = aFilter;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showFilterActivity(aFilter);
    }
  }

  public class ShowSortingChoicesCommand extends ViewCommand<ListingView> {
    public final List<ListingSorting> sortingChoices;

    ShowSortingChoicesCommand(List<ListingSorting> sortingChoices) {
      super("showSortingChoices", OneExecutionStateStrategy.class);
      // Also one-execution: a detached call keeps the list reference until the next view attaches.
      this.sortingChoices = sortingChoices;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showSortingChoices(sortingChoices);
    }
  }

  /**
   * Kept with AddToEnd, so instances pile up, and each replays its own hint, count and icon flag.
   */
  public class ShowSearchHintCommand extends ViewCommand<ListingView> {
    public final String hint;
    public final String moreCount;
    /**
     * A boxed Boolean, so null can be stored and is passed unchanged to the view.
     */
    public final Boolean isShowClearPlaceIcon;

    ShowSearchHintCommand(String hint, String moreCount, Boolean isShowClearPlaceIcon) {
      super("showSearchHint", AddToEndStrategy.class);
      this.hint = hint;
      this.moreCount = moreCount;
      this.isShowClearPlaceIcon = isShowClearPlaceIcon;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showSearchHint(hint, moreCount, isShowClearPlaceIcon);
    }
  }

  public class InflateMenuCommand extends ViewCommand<ListingView> {
    public final Boolean isNotAllCategoryList;

    InflateMenuCommand(Boolean isNotAllCategoryList) {
      super("inflateMenu", AddToEndStrategy.class);
      this.isNotAllCategoryList = isNotAllCategoryList;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.inflateMenu(isNotAllCategoryList);
    }
  }

  public class ResetScrollingCommand extends ViewCommand<ListingView> {
    ResetScrollingCommand() {
      super("resetScrolling", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.resetScrolling();
    }
  }

  public class SetSubscriberForSavedSearchCommand extends ViewCommand<ListingView> {
    public final SavedSearchModel aSubcriber;
    public final boolean isMapViewType;

    SetSubscriberForSavedSearchCommand(SavedSearchModel aSubcriber, boolean isMapViewType) {
      super("setSubscriberForSavedSearch", AddToEndSingleStrategy.class);
      // The interface default strategy applies here, since the method carries no annotation of its
      // own.
      this.aSubcriber = aSubcriber;
      this.isMapViewType = isMapViewType;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.setSubscriberForSavedSearch(aSubcriber, isMapViewType);
    }
  }

  public class ShowLoginWithSavedModelCommand extends ViewCommand<ListingView> {
    public final SavedSearchModel aSavedSearch;

    ShowLoginWithSavedModelCommand(SavedSearchModel aSavedSearch) {
      super("showLoginWithSavedModel", OneExecutionStateStrategy.class);
      this.aSavedSearch = aSavedSearch;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showLoginWithSavedModel(aSavedSearch);
    }
  }

  public class ShowSavedSearchErrorCommand extends ViewCommand<ListingView> {
    public final String aMessage;

    ShowSavedSearchErrorCommand(String aMessage) {
      // AddToEndSingle keeps this message in the queue after delivery.
      super("showSavedSearchError", AddToEndSingleStrategy.class);
      this.aMessage = aMessage;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showSavedSearchError(aMessage);
    }
  }

  public class UpdateSwitchButtonCommand extends ViewCommand<ListingView> {
    public final ViewType viewType;

    UpdateSwitchButtonCommand(ViewType viewType) {
      super("updateSwitchButton", AddToEndSingleStrategy.class);
      // AddToEndSingle, so a later UpdateSwitchButtonCommand replaces this one in the queue.
      this.viewType = viewType;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.updateSwitchButton(viewType);
    }
  }

  public class ShowFastFiltersCommand extends ViewCommand<ListingView> {
    /**
     * The wildcard type lets a list of any FastFilterItem subtype be stored without copying.
     */
    public final List<? extends FastFilterItem> fastFilters;

    ShowFastFiltersCommand(List<? extends FastFilterItem> fastFilters) {
      super("showFastFilters", AddToEndSingleStrategy.class);
      this.fastFilters = fastFilters;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showFastFilters(fastFilters);
    }
  }

  public class ShowSingleChoiceFragmentCommand extends ViewCommand<ListingView> {
    public final FastFilter fastFilter;

    ShowSingleChoiceFragmentCommand(FastFilter fastFilter) {
      // One-execution like its three siblings below: an undelivered fragment request survives
      // detachment only until the first view receives it.
      super("showSingleChoiceFragment", OneExecutionStateStrategy.class);
      this.fastFilter = fastFilter;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showSingleChoiceFragment(fastFilter);
    }
  }

  public class ShowMultiChoiceFragmentCommand extends ViewCommand<ListingView> {
    public final FastFilter fastFilter;

    ShowMultiChoiceFragmentCommand(FastFilter fastFilter) {
      super("showMultiChoiceFragment", OneExecutionStateStrategy.class);
      this.fastFilter = fastFilter;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showMultiChoiceFragment(fastFilter);
    }
  }

  public class ShowRangeChoiceFragmentCommand extends ViewCommand<ListingView> {
    public final FastFilter fastFilter;

    ShowRangeChoiceFragmentCommand(FastFilter fastFilter) {
      super("showRangeChoiceFragment", OneExecutionStateStrategy.class);
      this.fastFilter = fastFilter;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showRangeChoiceFragment(fastFilter);
    }
  }

  public class ShowOptionRangeChoiceFragmentCommand extends ViewCommand<ListingView> {
    public final FastFilter fastFilter;

    ShowOptionRangeChoiceFragmentCommand(FastFilter fastFilter) {
      super("showOptionRangeChoiceFragment", OneExecutionStateStrategy.class);
      this.fastFilter = fastFilter;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showOptionRangeChoiceFragment(fastFilter);
    }
  }

  public class ShowSurveyDialogCommand extends ViewCommand<ListingView> {
    ShowSurveyDialogCommand() {
      super("showSurveyDialog", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showSurveyDialog();
    }
  }

  public class ShowLocationFilterScreenCommand extends ViewCommand<ListingView> {
    public final LocationFilterTable filterTable;

    ShowLocationFilterScreenCommand(LocationFilterTable filterTable) {
      // One-execution: the command is removed from the queue once delivered.
      super("showLocationFilterScreen", OneExecutionStateStrategy.class);
      this.filterTable = filterTable;
    }

    @Override
    public void apply(ListingView mvpView) {
      mvpView.showLocationFilterScreen(filterTable);
    }
  }
}
