/*
 * Backs the developer card screen. It loads the developer's card blocks and the first page of the
 * developer's new buildings together, then builds one list: developer info rows, a fast filter
 * block and the new building rows. Later pages are appended as `nextPage` URLs arrive. Fast filter
 * picks and clears rewrite `filter` and reload the first page. `uiState`, `blocks`, `filter`,
 * `fastFilters`, `nextPage` and `contacts` are shared across these paths, and `contacts` is only
 * filled as a side effect of building the info rows.
 */
package com.syverix.presentation.developer

import com.syverix.core.providers.SystemProvider
import com.syverix.coreui.items.BlockHeaderItem
import com.syverix.coreui.items.BlockHeaderLoadingItem
import com.syverix.coreui.items.CommonFullScreenErrorItem
import com.syverix.coreui.items.CommonListErrorItem
import com.syverix.coreui.items.ContactItem
import com.syverix.coreui.items.IconVisibilityMode
import com.syverix.coreui.items.ListEmptyScreenItem
import com.syverix.coreui.items.SingleLineWithIconsLoadingItem
import com.syverix.coreui.items.newbuilding.ListingNewBuildingItem
import com.syverix.coreui.items.newbuilding.ListingNewBuildingLoadingItem
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardFeatureItem
import com.syverix.coreui.items.newbuilding.developer.DeveloperCardHeaderItem
import com.syverix.coreui.items.newbuilding.developer.DeveloperCardInfoLoadingItem
import com.syverix.coreui.items.newbuilding.developer.DeveloperCardTextLoadingItem
import com.syverix.coreui.items.newbuilding.developer.DeveloperDescriptionItem
import com.syverix.coreui.items.newbuilding.developer.DeveloperFastFilterBlock
import com.syverix.domain.ListingFilter
import com.syverix.domain.newbuilding.Developer
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.domain.newbuilding.NewBuildingPage
import com.syverix.domain.newbuilding.card.NewBuildingContact
import com.syverix.domain.newbuilding.developer.DeveloperBlock
import com.syverix.domain.newbuilding.developer.DeveloperBlockType
import com.syverix.repository.NewBuildingRepository
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import tj.somon.somontj.extension.parseToPrice
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.fastfilter.FastFilterClickListener
import tj.somon.somontj.model.fastfilter.FastFilterItem
import tj.somon.somontj.model.system.FilterType
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.newproject.presentation.newbuilding.util.NewBuildingsFlowArgs
import tj.somon.somontj.ui.personal.deactivateadvert.view.SpaceItem
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand

class DeveloperCardViewModel @AssistedInject constructor(
    @Assisted private val glide: GlideSyverix,
    @Assisted private val developer: Developer,
    private val repository: NewBuildingRepository,
    private val systemProvider: SystemProvider,
    private val resources: ResourceManager,
) : BaseViewModel<DeveloperCardEvent, DeveloperCardState>() {

    /**
     * Starts as a skeleton list built from the `developer` argument alone, so the screen has
     * content before any request returns. Kotlin runs initializers in declaration order, so this
     * and the fields below are ready before the init block calls `loadContent`.
     */
    private var uiState = DeveloperCardState.UiState(
        items = getStartLoadingItems(developer)
    )
    /**
     * Set only when `buildDeveloperInfoItems` meets a GENERAL_CONTACTS block. Until the card loads
     * it stays null, and call or more clicks fall through to `showContactDetail`, which sends
     * nothing while `blocks` is empty.
     */
    private var contacts: NewBuildingContact? = null

    /**
     * URL of the next listing page, taken from each response; a null or empty value means the last
     * page was reached.
     */
    private var nextPage: String? = null
    /**
     * Tracks only the current listing request; `loadNewBuildingList` disposes it first, so a newer
     * filter or page request supersedes one still in flight.
     */
    private var loadDisposable: Disposable? = null

    /**
     * Accumulates the fast filter choices: price goes into `minPrice`/`maxPrice` and the rest into
     * `query`. It is passed to every first-page request.
     */
    private var filter: ListingFilter = ListingFilter()
    /**
     * Replaced from every listing response, and edited in place by index when a filter result or
     * clear arrives.
     */
    private var fastFilters = mutableListOf<FastFilterItem>()
    private val fastFilterListener = DevCardFastFilterClickListener()

    /**
     * The last loaded developer blocks, reused whenever the list is rebuilt after a filter change.
     */
    private var blocks: List<DeveloperBlock> = listOf()

    init {
        // Placed after the field declarations so `filter` and `fastFilterListener` are already set
        // when the first request is made.
        loadContent(developer)
    }

    override fun processUIEvent(event: DeveloperCardEvent) {
        when (event) {
            is DeveloperCardEvent.Back -> {
                navigate(NavigationCommand.Back)
            }

            DeveloperCardEvent.CallClick -> {
                handleCallClick(contacts)
            }

            DeveloperCardEvent.MoreActionClick -> {
                showContactDetail(contacts)
            }

            DeveloperCardEvent.FetchNewBuildings -> {
                // nextPage is set from each listing response; while it is null or empty, no
                // further page is requested.
                if (nextPage.orEmpty().isNotEmpty())
                    loadNewBuildingList(filter, isFirstPage = false, pageUrl = nextPage)
            }

            is DeveloperCardEvent.HandleFastFeatureResult -> {
                handleFastFeatureResult(event.fastFilter)
            }

            DeveloperCardEvent.WriteUsActionClicked -> {
                navigate(NavigationCommand.To(R.id.writeUs))
            }
        }
    }

    /**
     * Zips the developer card and the first unfiltered-by-page listing request, so either failure
     * yields one full-screen error. Its reload action repeats both requests. The error list is
     * sent without being stored in `uiState`, which keeps the skeleton.
     */
    private fun loadContent(developer: Developer) {
        connect(
            repository.getDeveloperCard(developer.id)
                .zipWith(repository.getNewBuildings(filter, developer.id))
                .subscribeBy(
                    onError = {
                        sendStateToUi(
                            uiState.copy(
                                items = listOf(
                                    CommonFullScreenErrorItem(
                                        description = resources.getString(R.string.common_error_description),
                                        onReloadAction = { loadContent(developer) }
                                    )
                                )
                            )
                        )
                    },
                    onSuccess = {
                        blocks = it.first
                        nextPage = it.second.next
                        sendStateToUi(DeveloperCardState.Effect.UpdateLastPageState(it.second.next.isEmpty()))

                        val newBuildings = buildNewBuildingItems(it.second.items)
                        fastFilters = buildFastFilters(it.second.fastFilters)

                        updateUiState(
                            uiState.copy(
                                items = buildItems(
                                    blocks = blocks,
                                    list = newBuildings,
                                    fastFilters = fastFilters
                                )
                            )
                        )
                    }
                )
        )
    }

    /**
     * Shows a placeholder state, requests a page and then either rebuilds the whole list (first
     * page) or appends rows (later pages). The placeholder list is only sent, not stored. On
     * success, new rows are added to the stored `uiState.items`, so the skeleton rows drop out.
     * For example, with 12 stored items the screen shows 14 while loading and 12 + k once k
     * buildings arrive.
     */
    private fun loadNewBuildingList(
        filter: ListingFilter,
        isFirstPage: Boolean = false,
        pageUrl: String? = null
    ) {
        loadDisposable?.dispose()
        // A first page shows the developer rows plus two skeleton rows, with no fast filter block.
        // A later page passes `isFirstPage` (false) as `withHeader`, so only two skeleton rows are
        // appended.
        val items = if (isFirstPage) buildBlocksWithListingLoadingItems(blocks)
        else uiState.items + getListingLoadingItems(isFirstPage)
        sendStateToUi(uiState.copy(items = items))

        sendStateToUi(DeveloperCardState.Effect.UpdateLoadingState(isPageLoading = true))
        // In RxJava `doFinally` runs after success, error or disposal, so the loading flag is
        // cleared even when a newer request disposes this one.
        connect(getNewBuildingsSingle(filter, pageUrl)
            .doFinally {
                sendStateToUi(DeveloperCardState.Effect.UpdateLoadingState(isPageLoading = false))
            }
            .subscribeBy(
                onError = {
                    handleError(isFirstPage)
                },
                onSuccess = { page ->
                    nextPage = page.next
                    fastFilters = buildFastFilters(page.fastFilters).toMutableList()

                    sendStateToUi(DeveloperCardState.Effect.UpdateLastPageState(page.next.isEmpty()))

                    val listingItems = if (isFirstPage) buildItems(
                        blocks = blocks,
                        list = buildNewBuildingItems(page.items)
                            .ifEmpty { listOf(ListEmptyScreenItem()) },
                        fastFilters = buildFastFilters(
                            page.fastFilters
                        )
                    ) else uiState.items + buildNewBuildingItems(page.items)

                    uiState = uiState.copy(items = listingItems)

                    sendStateToUi(uiState)
                }
            ).also { loadDisposable = it }
        )
    }

    /**
     * Calls the first phone number if the contact has one. Otherwise, including when `contact` is
     * null, it opens the contact detail.
     */
    private fun handleCallClick(contact: NewBuildingContact?) {
        contact?.phones?.firstOrNull()?.let {
            systemProvider.handleCallToPhone(it)
            // Returns from `handleCallClick` itself, not just from the lambda, so the fallback
            // below is skipped after a call.
            return
        }

        showContactDetail(contact)
    }

    /**
     * Needs a PREVIEW block to build the developer shown in the detail; without one nothing is
     * sent.
     */
    private fun showContactDetail(contact: NewBuildingContact?) {
        blocks.firstOrNull { it.type == DeveloperBlockType.PREVIEW }?.let {
            sendStateToUi(
                DeveloperCardState.Effect.ShowContactDetail(
                    developer = it.toDeveloper(),
                    contacts = contact
                )
            )
        }
    }

    /**
     * Finds the chip with the same slug, swaps in a chip carrying the chosen values and reloads.
     * Setting an element by index is not a structural change, so editing the list during
     * `forEachIndexed` is allowed. If two chips shared a slug, each would start a reload and the
     * later one would dispose the earlier one.
     */
    private fun handleFastFeatureResult(filter: FastFilter) {
        fastFilters.forEachIndexed { index, fastFilterItem ->
            if (fastFilterItem.fastFilter.slug == filter.slug) {
                fastFilters[index] = FastFilterItem(
                    filter,
                    listener = fastFilterListener
                )

                // Stores the fast filter items as the list items. The reload started by
                // `bindFilterByFastFilters` then sends the developer rows with skeleton rows.
                updateUiState(uiState.copy(items = fastFilters))
                bindFilterByFastFilters(filter)
            }
        }
    }

    /**
     * Writes one fast filter's values into `filter` and reloads the first page. Each branch
     * removes the key before putting, so a new choice replaces the old one instead of adding to
     * it.
     */
    private fun bindFilterByFastFilters(filter: FastFilter) {
        // A price filter is carried by `minPrice`/`maxPrice`, parsed from the first and second
        // values, rather than by query keys.
        if (filter.isPriceFilterItem()) {
            this.filter = this.filter.copy(
                minPrice = filter.firstValue.parseToPrice(),
                maxPrice = filter.secondValue.parseToPrice()
            )
        }

        val query = this.filter.query

        when (filter.itemType) {
            FilterType.SINGLE_CHOICE -> {
                query.removeAll(filter.slug)
                // Only the first value is kept; with no values `firstOrNull` puts null under the
                // slug.
                query.put(filter.slug, filter.values.firstOrNull())
            }
            FilterType.MULTIPLE_CHOICE -> {
                query.removeAll(filter.slug)
                // Puts one entry per value under the same slug. For example, values [2, 3] give
                // two entries for that slug.
                filter.values.forEach { value ->
                    query.put(filter.slug, value)
                }
            }
            FilterType.RANGE -> {
                // Price ranges are skipped here because the price branch above already set them.
                if (!filter.isPriceFilterItem()) {
                    query.removeAll(filter.minName)
                    query.put(filter.minName, filter.firstValue)

                    query.removeAll(filter.maxName)
                    query.put(filter.maxName, filter.secondValue)
                }
            }
            FilterType.OPTIONS_RANGE -> {
                query.removeAll(filter.minName)
                query.put(filter.minName, filter.firstValue)

                query.removeAll(filter.maxName)
                query.put(filter.maxName, filter.secondValue)
            }
            else -> {}
        }

        this.filter = this.filter.copy(query = query)
        // Always reloads from the first page, since the result set changed.
        loadNewBuildingList(filter = this.filter, isFirstPage = true)
    }

    /**
     * The four choice handlers only ask the screen to open the matching picker. The chosen value
     * comes back through the HandleFastFeatureResult event.
     */
    private fun handleOptionRangeFeatureChoiceClick(filter: FastFilter) {
        sendStateToUi(DeveloperCardState.Effect.ShowOptionRangeChoiceScreen(filter))
    }

    private fun handleRangeFeatureChoiceClick(filter: FastFilter) {
        sendStateToUi(DeveloperCardState.Effect.ShowRangeChoiceScreen(filter))
    }

    private fun handleMultiFeatureChoiceClick(filter: FastFilter) {
        sendStateToUi(DeveloperCardState.Effect.ShowMultiFeatureChoiceScreen(filter))
    }

    private fun handleSingleFeatureChoiceClick(filter: FastFilter) {
        sendStateToUi(DeveloperCardState.Effect.ShowSingleFeatureChoiceScreen(filter))
    }

    /**
     * Opens the new building card, passing the tapped building as navigation arguments.
     */
    private fun handleNewBuildingClick(building: NewBuilding) {
        val newBuildingArgs =
            NewBuildingsFlowArgs(newBuilding = building)

        navigate(
            NavigationCommand.To(
                destinationId = R.id.newBuildingCard,
                args = newBuildingArgs.toBundle()
            )
        )
    }

    /**
     * Undoes one fast filter and reloads. Whatever the branch, the list then shows the developer
     * rows with skeleton rows. This also happens when no chip matches the slug, in which case no
     * request is made.
     */
    private fun handleFilterClearing(filter: FastFilter) {
        // если ренж стоимости сбрасывается то не ищем слаг так как его нет
        if (filter.isPriceFilterItem()) {
            this.filter = this.filter.run {
                copy(minPrice = null, maxPrice = null)
            }
            loadNewBuildingList(filter = this.filter, isFirstPage = true)
        } else {
            fastFilters.forEachIndexed { index, fastFilterItem ->
                // сначала ищем по слагу значение
                if (fastFilterItem.fastFilter.slug == filter.slug) {
                    // почистили значение, обновили,
                    clearFastFiltersValues(index, filter)
                    // приступаем к сбросу значения в фильтре
                    when (filter.itemType) {
                        // Both choice types keep their values under the slug, so removing the slug
                        // clears them.
                        FilterType.SINGLE_CHOICE, FilterType.MULTIPLE_CHOICE -> {
                            // реализация для одиночного и множественного выбора
                            val query = this.filter.query.apply {
                                this.removeAll(filter.slug)
                            }
                            this.filter = this.filter.copy(query = query)
                            loadNewBuildingList(filter = this.filter, isFirstPage = true)
                        }
                        // Range values live under the min and max names, not the slug, so both
                        // names are removed.
                        FilterType.RANGE -> {
                            // реализация реендж значений
                            val query = this.filter.query.apply {
                                this.removeAll(filter.minName)
                                this.removeAll(filter.maxName)
                            }
                            this.filter = this.filter.copy(query = query)
                            loadNewBuildingList(filter = this.filter, isFirstPage = true)
                        }
                        FilterType.OPTIONS_RANGE -> {
                            // реализация реендж значений
                            val query = this.filter.query.apply {
                                this.removeAll(filter.minName)
                                this.removeAll(filter.maxName)
                            }
                            this.filter = this.filter.copy(query = query)
                            loadNewBuildingList(filter = this.filter, isFirstPage = true)
                        }
                        else -> {}
                    }
                }
            }
        }

        // Runs after the reload has been started; the request's success handler later replaces
        // this placeholder list.
        uiState = uiState.copy(
            items = buildBlocksWithListingLoadingItems(blocks)
        )
        sendStateToUi(uiState)
    }

    /**
     * Keeps the chip's slug and type but empties its values and verbose values. Its text therefore
     * changes, and so does the fast filter block's hash key.
     */
    private fun clearFastFiltersValues(index: Int, filter: FastFilter) {
        fastFilters[index] = fastFilters[index].copy(
            fastFilter = filter.copy(
                values = listOf(),
                verboseValues = listOf()
            )
        )
    }

    /**
     * Unlike a bare `sendStateToUi`, this also stores the state, so later appends and rebuilds
     * start from it.
     */
    private fun updateUiState(uiState: DeveloperCardState.UiState) {
        this.uiState = uiState
        sendStateToUi(this.uiState)
    }

    /**
     * Returns whatever `uiState` holds when asked, which is the skeleton list until the first load
     * succeeds.
     */
    override fun getDefaultScreenState(): DeveloperCardState = uiState

    /**
     * An inner class so its handlers can reach this view model's methods. One instance is shared
     * by every chip built in `buildFastFilters`.
     */
    private inner class DevCardFastFilterClickListener : FastFilterClickListener {
        override fun fastFilterClicked(fastFilter: FastFilter) {
            // Filter types other than these four are ignored on click.
            when (fastFilter.itemType) {
                FilterType.SINGLE_CHOICE -> handleSingleFeatureChoiceClick(fastFilter)
                FilterType.MULTIPLE_CHOICE -> handleMultiFeatureChoiceClick(fastFilter)
                FilterType.RANGE -> handleRangeFeatureChoiceClick(fastFilter)
                FilterType.OPTIONS_RANGE -> handleOptionRangeFeatureChoiceClick(fastFilter)
                else -> {}
            }
        }

        override fun clearChoiceResult(fastFilter: FastFilter) {
            handleFilterClearing(fastFilter)
        }
    }

    /**
     * Without a page URL it makes a fresh request with `filter` for this developer. With one it
     * follows the URL, and `filter` is not passed.
     */
    private fun getNewBuildingsSingle(filter: ListingFilter, pageUrl: String?): Single<NewBuildingPage> {
        return if (pageUrl.isNullOrEmpty()) {
            repository.getNewBuildings(filter, developer.id)
        } else {
            repository.getNewBuildingsByUrl(pageUrl)
        }
    }

    /**
     * A failed first page replaces the list with a full-screen error. A failed later page appends
     * an inline error whose reload retries the same `nextPage`. Neither list is stored in
     * `uiState`.
     */
    private fun handleError(isFirstPage: Boolean) {
        val errorItem = if (isFirstPage) {
            CommonFullScreenErrorItem(
                description = resources.getString(R.string.common_error_description),
                onReloadAction = { loadNewBuildingList(filter, isFirstPage = true) }
            )
        } else {
            CommonListErrorItem(
                titleRes = R.string.new_building_list_error_title,
                description = resources.getString(R.string.common_error_description),
                onReloadAction = { loadNewBuildingList(filter, isFirstPage = false, nextPage) }
            )
        }

        sendStateToUi(uiState.copy(items = if (isFirstPage) listOf(errorItem) else uiState.items + errorItem))
    }

    /**
     * Keeps a fixed order: developer info rows (ending with the projects header), then the fast
     * filter block, then the listing rows.
     */
    private fun buildItems(
        blocks: List<DeveloperBlock>,
        list: List<Group>,
        fastFilters: List<FastFilterItem>,
    ): List<Group> = mutableListOf<Group>().apply {
        addAll(buildDeveloperInfoItems(blocks))
        add(
            DeveloperFastFilterBlock(
                items = fastFilters,
                key = buildFastFiltersHash(fastFilters.map { it.fastFilter })
            )
        )
        addAll(list)
    }

    /**
     * Each row sends its building to `handleNewBuildingClick` when tapped.
     */
    private fun buildNewBuildingItems(newBuildings: List<NewBuilding>) =
        newBuildings.map {
            ListingNewBuildingItem(
                glide = glide,
                newBuilding = it,
                newBuildingClickListener = { newBuilding ->
                    handleNewBuildingClick(newBuilding)
                }
            )
        }

    /**
     * Converts blocks to rows in their given order and always ends with the "our projects" header.
     * As a side effect it sets `contacts` from a GENERAL_CONTACTS block.
     */
    private fun buildDeveloperInfoItems(blocks: List<DeveloperBlock>): MutableList<Group> =
        mutableListOf<Group>().apply {
            blocks.forEach {
                when (it.type) {
                    DeveloperBlockType.PREVIEW -> {
                        add(
                            DeveloperCardHeaderItem(
                                logo = it.logo,
                                preview = it.preview,
                                color = it.color
                            )
                        )
                    }

                    DeveloperBlockType.DESCRIPTION -> {
                        // An empty description produces no rows. A non-empty one gets a title
                        // header, or a spacer when the title is empty.
                        if (it.description.isNotEmpty()) {
                            if (it.title.isNotEmpty()) {
                                add(BlockHeaderItem(it.title))
                            } else {
                                add(SpaceItem(height = R.dimen.size_4x))
                            }

                            add(
                                DeveloperDescriptionItem(
                                    description = it.description,
                                    onReadMoreClickAction = { _ ->
                                        sendStateToUi(
                                            DeveloperCardState.Effect.ShowDescriptionScreen(
                                                title = it.title,
                                                description = it.description
                                            )
                                        )
                                    })
                            )
                        }
                    }

                    DeveloperBlockType.INFO -> {
                        // When there is at least one info pair, the pairs are framed by a spacer
                        // above and below.
                        val space = SpaceItem(height = R.dimen.size_4x, backgroundColorRes = R.color.background_secondary)
                        if (it.infos.isNotEmpty()) {
                            add(space)
                            addAll(
                                it.infos.map { info ->
                                    NewBuildingCardFeatureItem(
                                        key = info.title,
                                        value = info.description
                                    )
                                }
                            )
                            add(space)
                        }
                    }

                    DeveloperBlockType.CONTACTS -> {
                        if (it.contacts.isNotEmpty()) {
                            // The contact header is added only when the block has a title, but
                            // contact rows are added either way.
                            if (it.title.isNotEmpty())
                                add(BlockHeaderItem(it.title))
                            it.contacts.forEach {
                                add(
                                    ContactItem(
                                        header = it.title,
                                        value = it.description.ifEmpty { it.url },
                                        isChevronVisible = it.url.isNotEmpty(),
                                        iconVisibilityMode = IconVisibilityMode.GONE
                                    ) { _ ->
                                        systemProvider.openUrlInApp(it.url)
                                    }
                                )
                            }
                        }
                    }

                    DeveloperBlockType.GENERAL_CONTACTS -> {
                        this@DeveloperCardViewModel.contacts = it.generalContact
                    }

                    // NONE blocks add no rows.
                    DeveloperBlockType.NONE -> {
                        //ignored
                    }
                }
            }

            add(
                BlockHeaderItem(
                    resources.getString(R.string.developer_our_projects)
                )
            )
        }

    /**
     * `joinToString` separates entries with ", ". For example, slug "rooms", name "Rooms" and
     * verbose values ["2", "3"] give "roomsRooms2, 3".
     */
    private fun buildFastFiltersHash(filter: List<FastFilter>) =
        filter.joinToString { fastFilter ->
            fastFilter.slug + fastFilter.name + fastFilter.verboseValues.joinToString { it.orEmpty() }
        }

    /**
     * Returns a mutable list so `handleFastFeatureResult` and `clearFastFiltersValues` can replace
     * chips by index.
     */
    private fun buildFastFilters(filters: List<FastFilter>) =
        filters.map {
            FastFilterItem(
                fastFilter = it,
                listener = fastFilterListener
            )
        }.toMutableList()

    /**
     * The header comes from the `developer` argument, with `url` used as the preview. The skeleton
     * rows stand in for the description, info, contacts and listing sections until the card loads.
     */
    private fun getStartLoadingItems(developer: Developer): List<Group> =
        mutableListOf<Group>().apply {
            add(
                DeveloperCardHeaderItem(
                    logo = developer.logo,
                    preview = developer.url,
                    color = developer.color
                )
            )
            add(BlockHeaderLoadingItem)
            add(DeveloperCardTextLoadingItem)
            add(DeveloperCardInfoLoadingItem)
            add(BlockHeaderLoadingItem)
            add(SingleLineWithIconsLoadingItem)
            add(SingleLineWithIconsLoadingItem)

            addAll(getListingLoadingItems())
        }

    /**
     * Skeleton listing rows, with an optional header above them.
     */
    private fun getListingLoadingItems(withHeader: Boolean = true): List<Group> =
        mutableListOf<Group>().apply {
            if (withHeader)
                add(BlockHeaderLoadingItem)
            add(ListingNewBuildingLoadingItem)
            add(ListingNewBuildingLoadingItem)
        }

    /**
     * Used while a filtered first page loads. There is no fast filter block, and no extra header
     * is needed because `buildDeveloperInfoItems` already ends with the projects header.
     */
    private fun buildBlocksWithListingLoadingItems(blocks: List<DeveloperBlock>): List<Group> = mutableListOf<Group>().apply {
        addAll(buildDeveloperInfoItems(blocks))
        add(ListingNewBuildingLoadingItem)
        add(ListingNewBuildingLoadingItem)
    }

    /**
     * Mixes sources: identity and address fields come from the constructor's `developer`, while
     * logo, color and preview come from the block.
     */
    private fun DeveloperBlock.toDeveloper(): Developer {
        return Developer(
            id = developer.id,
            name = developer.name,
            logo = logo,
            color = color,
            description = developer.description,
            address = developer.address,
            addressLink = developer.addressLink,
            preview = preview,
            slug = developer.slug
        )
    }

    /**
     * `developer` and `glide` are supplied when the view model is created; the other constructor
     * dependencies come from injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(developer: Developer, glide: GlideSyverix): DeveloperCardViewModel
    }
}
