/*
 * Drives the new-building detail screen. On creation it shows a placeholder list built from the
 * building passed in the arguments, then fetches the full card by slug and swaps in the real list:
 * header, info rows, brochure button, typed content blocks and developer item. Output leaves
 * through sendStateToUi, either as a UiState holding groupie Groups or as one-shot Effects, and
 * screen changes go through navigate with NavigationCommand values. The newBuilding field is
 * replaced by the loaded project, and click handlers read that field when they run, so analytics,
 * contact actions and map titles use the loaded data once a load has succeeded.
 */
package com.syverix.presentation.newbuilding.card

import com.syverix.core.providers.SystemProvider
import com.syverix.coreui.items.CommonListErrorItem
import com.syverix.coreui.items.newbuilding.NewBuildingGalleryBlockItem
import com.syverix.coreui.items.newbuilding.card.NewBuildingAdvertisingTextItem
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardAmenitiesFeatureBlockItem
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardButtonItem
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardCompanyItem
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardConstructionBlockItem
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardDeveloperItem
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardFeatureItem
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardGalleryBlockItem
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardLoadingFeatureItem
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardLocationFeatureBlockItem
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardMapItem
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardOffersBlockItem
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardYoutubeItem
import com.syverix.domain.toNewBuilding
import com.syverix.domain.common.Coordinates
import com.syverix.domain.newbuilding.Developer
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.domain.newbuilding.card.NewBuildingBlockType
import com.syverix.domain.newbuilding.card.NewBuildingCard
import com.syverix.repository.NewBuildingRepository
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import io.reactivex.rxkotlin.subscribeBy
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.newproject.presentation.map.MapPointInfo
import tj.somon.somontj.newproject.presentation.newbuilding.util.NewBuildingsFlowArgs
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.personal.deactivateadvert.view.SpaceItem
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand
import tj.somon.somontj.utils.OnSnapPositionChangeListener
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * Dagger assisted injection supplies the per-screen NewBuildingsFlowArgs through Factory.create,
 * while the remaining dependencies come from the graph; the flow args decide the first building
 * shown and how Back behaves.
 */
class NewBuildingCardViewModel @AssistedInject constructor(
    @Assisted private val args: NewBuildingsFlowArgs,
    private val prefManager: PrefManager,
    private val repository: NewBuildingRepository,
    private val resources: ResourceManager,
    private val systemProvider: SystemProvider,
    private val eventTracker: EventTracker,
) : BaseViewModel<NewBuildingCardEvent, NewBuildingCardState>() {

    /**
     * Starts as the summary from the arguments so the header can render before any request, and is
     * overwritten with the loaded project in loadNewBuildingCard's success branch.
     */
    private var newBuilding: NewBuilding = args.newBuilding
    /**
     * Holds only the last successfully built list; loading and error lists are sent as copies
     * without being stored, so this keeps the default UiState until a load succeeds.
     */
    private var uiState = NewBuildingCardState.UiState()
    /**
     * Computed once from the argument's images and later cleared by the header's snap listener, so
     * a list built after the user has swiped no longer asks for the swipe hint.
     */
    private var isShowSwipeIcon = newBuilding.images.isNotEmpty()

    /**
     * The placeholder is sent before the request starts so the screen has content while the card
     * loads.
     */
    init {
        sendStateToUi(uiState.copy(items = startLoadingItems()))
        loadNewBuildingCard()
    }

    /**
     * Runs only from the load success branch, so each successful load logs one details-page event
     * and one server statistic call for the same slug.
     */
    private fun sendStatistics(newBuilding: NewBuilding) {
        eventTracker.logEvent(
            Event.NewBuildingAdvertDetailsPage(
                id = newBuilding.id,
                price = newBuilding.price,
                userId = prefManager.profileId,
                info = newBuilding.info
            )
        )

        // The statistic request's success and error callbacks are empty, so a failure here never
        // affects the screen state.
        connect(
            repository.sendNewBuildingStatistic(newBuilding.slug).subscribeBy(
                onError = {
                },
                onSuccess = {

                }
            )
        )
    }

    override fun processUIEvent(event: NewBuildingCardEvent) {
        when (event) {
            NewBuildingCardEvent.Back -> {
                handleOnBackClickAction()
            }
            NewBuildingCardEvent.CallActionClicked -> {
                // Uses only the first phone number: it logs the show-phone event and dials it;
                // with no contacts, no phones or an empty list, the contact detail effect is shown
                // instead.
                newBuilding.contacts?.phones?.firstOrNull()?.let {

                    eventTracker.logEvent(
                        Event.NewBuildingUniqueShowPhone(
                            id = newBuilding.id,
                            price = newBuilding.price,
                            userId = prefManager.profileId,
                            info = newBuilding.info
                        )
                    )
                    systemProvider.handleCallToPhone(it)
                } ?: run {
                    sendStateToUi(NewBuildingCardState.Effect.ShowContactDetail(newBuilding))
                }
            }
            // Unlike the call action, this always opens the contact details, whether or not phones
            // exist.
            NewBuildingCardEvent.MoreActionClicked -> {
                sendStateToUi(NewBuildingCardState.Effect.ShowContactDetail(newBuilding))
            }
            NewBuildingCardEvent.WriteUsActionClicked -> {
                navigate(NavigationCommand.To(R.id.writeUs))
            }
        }
    }

    /**
     * Requests the card by the slug of the current newBuilding. On success the field is replaced
     * before statistics and items are built, so both see the loaded project. On error the error
     * list is sent as a copy, leaving uiState unchanged.
     */
    private fun loadNewBuildingCard() {
        val loadSubscription = repository.getNewBuildingCard(newBuilding.slug)
            .subscribeBy(
                onSuccess = {
                    newBuilding = it.project
                    sendStatistics(newBuilding)
                    uiState = uiState.copy(items = buildItems(it))
                    sendStateToUi(uiState)
                },
                onError = {
                    sendStateToUi(uiState.copy(items = errorItems()))
                }
            )

        connect(loadSubscription)
    }

    /**
     * Placeholder list: the header from the current data, a small spacer, eight loading rows (the
     * range 0..7 is inclusive) and a bottom spacer.
     */
    private fun startLoadingItems(): List<Group> {
        val items = mutableListOf<Group>()
        items.add(
            NewBuildingCardCompanyItem(
                newBuilding = newBuilding,
                isShowSwipeIcon = isShowSwipeIcon,
                onImagePreviewClickAction = this::openFullscreenGallery
            )
        )
        items.add(
            SpaceItem(R.dimen.size_2x)
        )
        for (i in 0..7) {
            items.add(NewBuildingCardLoadingFeatureItem)
        }
        items.add(SpaceItem(R.dimen.size_6x))
        return items
    }

    /**
     * The error list keeps the header but passes no swipe flag or snap listener. Its retry action
     * repeats the init sequence, sending the placeholder and then reloading.
     */
    private fun errorItems(): List<Group> {
        val items = mutableListOf<Group>()
        items.add(
            NewBuildingCardCompanyItem(
                newBuilding = newBuilding,
                onImagePreviewClickAction = this::openFullscreenGallery
            )
        )
        items.add(
            CommonListErrorItem(
                description = resources.getString(R.string.common_error_description),
                onReloadAction = {
                    sendStateToUi(uiState.copy(items = startLoadingItems()))
                    loadNewBuildingCard()
                }
            )
        )
        return items
    }

    /**
     * Section order is fixed: header, then info rows preceded by a spacer only when info is
     * non-empty, then the brochure button only when files exist, then the typed blocks in the
     * order the card lists them, then the developer item and a bottom spacer.
     */
    private fun buildItems(newBuildingCard: NewBuildingCard): List<Group> {
        val nb = newBuildingCard.project
        val items = mutableListOf<Group>()

        items.add(
            NewBuildingCardCompanyItem(
                newBuilding = nb,
                isShowSwipeIcon = isShowSwipeIcon,
                onImagePreviewClickAction = this::openFullscreenGallery,
                listener = object : OnSnapPositionChangeListener {
                    // Clears the flag the first time the carousel snaps past position 0; later
                    // snaps do nothing because the flag stays false. The list is not rebuilt here,
                    // so only header items built afterwards receive the new value.
                    override fun onSnapPositionChange(position: Int) {
                        if (position > 0 && isShowSwipeIcon) {
                            isShowSwipeIcon = false
                        }
                    }
                }
            )
        )
        if (nb.info.isNotEmpty()) {
            items.add(
                SpaceItem(R.dimen.size_3x)
            )
        }
        nb.info.forEach {
            items.add(
                NewBuildingCardFeatureItem(it.title, it.description)
            )
        }

        if (nb.files.isNotEmpty()) {
            items.add(
                SpaceItem(R.dimen.size_6x)
            )
            // The click logs the brochure event using the newBuilding field at click time and
            // opens the brochure screen with the files from this card's project.
            items.add(
                NewBuildingCardButtonItem(
                    title = resources.getString(R.string.download_brochure),
                    iconRes = R.drawable.ic_menu_book,
                    onClickAction = {
                        eventTracker.logEvent(
                            Event.NewBuildingBrochureClick(
                                id = newBuilding.id,
                                price = newBuilding.price,
                                userId = prefManager.profileId,
                                info = newBuilding.info
                            )
                        )
                        sendStateToUi(
                            NewBuildingCardState.Effect.ShowBrochuresScreen(
                                title = resources.getString(R.string.download_brochure),
                                files = nb.files
                            )
                        )
                    }
                )
            )
        }

        items.addAll(buildBlockItems(newBuildingCard))

        items.add(
            NewBuildingCardDeveloperItem(
                developer = newBuildingCard.project.developer,
                onDeveloperClick = this::openDeveloperCardScreen
            )
        )

        items.add(
            SpaceItem(R.dimen.size_6x)
        )

        return items
    }

    private fun openDeveloperCardScreen(developer: Developer) {
        navigate(
            NavigationCommand.To(R.id.developerCard, developer.toBundle())
        )
    }

    /**
     * Maps each card block to at most two list items by type. Most types are skipped when their
     * content list or string is empty, ADVERTISING_TEXT is always added, and NONE adds nothing.
     * For example, a LOCATION_FEATURES block with no features but with coordinates yields only the
     * map item.
     */
    private fun buildBlockItems(card: NewBuildingCard): List<Group> {
        val blockItems = mutableListOf<Group>()

        for (item in card.items) {
            when (item.type) {
                NewBuildingBlockType.CONSTRUCTION_PROGRESS -> {
                    // Blocks with an empty progress list produce no item, so no empty section
                    // header appears.
                    if (item.progress.isNotEmpty()) {
                        blockItems.add(
                            NewBuildingCardConstructionBlockItem(
                                title = item.title,
                                items = item.progress,
                                onSeeMoreClickAction = { title, progress ->
                                    sendStateToUi(
                                        NewBuildingCardState.Effect.ShowConstructionScreen(
                                            title,
                                            progress
                                        )
                                    )
                                }
                            )
                        )
                    }
                }
                NewBuildingBlockType.FEATURES -> {
                    if (item.features.isNotEmpty()) {
                        blockItems.add(
                            NewBuildingCardAmenitiesFeatureBlockItem(
                                title = item.title,
                                description = item.description,
                                features = item.features,
                                onShowMore = { title, features ->
                                    sendStateToUi(
                                        NewBuildingCardState.Effect.ShowAmenitiesFeaturesScreen(
                                            title,
                                            features
                                        )
                                    )
                                }
                            )
                        )
                    }
                }
                // No emptiness check here: an advertising block is shown even when its description
                // is empty.
                NewBuildingBlockType.ADVERTISING_TEXT -> {
                    blockItems.add(
                        NewBuildingAdvertisingTextItem(
                            title = item.title,
                            text = item.description,
                            onShowMore = { title, text ->
                                sendStateToUi(
                                    NewBuildingCardState.Effect.ShowAdvertisingTextScreen(
                                        title,
                                        text
                                    )
                                )
                            }
                        )
                    )
                }
                NewBuildingBlockType.IMAGE_GALLERY -> {
                    if (item.images.isNotEmpty()) {
                        blockItems.add(
                            NewBuildingCardGalleryBlockItem(
                                title = item.title,
                                images = item.images,
                                onImagePreviewClickAction = this::openFullscreenGallery
                            )
                        )
                    }
                }
                // Offers are only listed when present; show-all passes the whole block as a bundle
                // to the features destination.
                NewBuildingBlockType.OFFERS -> {
                    if (item.offers.isNotEmpty()) {
                        blockItems.add(
                            NewBuildingCardOffersBlockItem(
                                title = item.title,
                                offers = item.offers,
                                onImagePreviewClickAction = this::openFullscreenGallery,
                                onShowAllOffers = {
                                    navigate(
                                        NavigationCommand.To(R.id.newBuildingFeatures, item.toBundle())
                                    )
                                }
                            )
                        )
                    }
                }
                NewBuildingBlockType.LOCATION_FEATURES -> {
                    if (item.locationFeatures.isNotEmpty()) {
                        blockItems.add(
                            NewBuildingCardLocationFeatureBlockItem(
                                title = item.title,
                                locationFeatures = item.locationFeatures,
                                onShowMore = { title, locationFeatures ->
                                    sendStateToUi(
                                        NewBuildingCardState.Effect.ShowLocationFeaturesScreen(
                                            title,
                                            locationFeatures
                                        )
                                    )
                                }
                            )
                        )
                    }

                    // The map item is added independently of the feature list whenever coordinates
                    // exist. On click it opens the map point using the newBuilding title read at
                    // that moment and the coordinates the map item reports.
                    item.coordinates?.let { coordinates ->
                        blockItems.add(
                            NewBuildingCardMapItem(
                                coordinates = coordinates,
                                onMapClick = { point: Coordinates ->
                                    navigate(
                                        NavigationCommand.To(
                                            R.id.mapPoint,
                                            MapPointInfo(newBuilding.title, point).toBundle()
                                        )
                                    )
                                }
                            )
                        )
                    }
                }
                // Gallery entries are converted to NewBuilding so a tap can open another instance
                // of this card screen with fresh flow args built from the tapped building.
                NewBuildingBlockType.PROJECTS_GALLERY -> {
                    if (item.gallery.isNotEmpty()) {
                        blockItems.add(
                            NewBuildingGalleryBlockItem(
                                title = item.title,
                                newBuildings = item.gallery.map { it.toNewBuilding() },
                                onNewBuildingClick = { newBuilding ->
                                    navigate(
                                        NavigationCommand.To(R.id.newBuildingCard, NewBuildingsFlowArgs(newBuilding = newBuilding).toBundle())
                                    )
                                }
                            )
                        )
                    }
                }

                // An empty video URL suppresses the video item.
                NewBuildingBlockType.YOUTUBE -> {
                    if (item.videoUrl.isNotEmpty()) {
                        blockItems.add(
                            NewBuildingCardYoutubeItem(item.videoUrl)
                        )
                    }
                }

                NewBuildingBlockType.NONE -> {}
            }
        }

        return blockItems
    }

    /**
     * Resolves the start position by the first occurrence of startImage. With images [a, b, c] and
     * start b the index is 1. If the start image is absent, indexOf returns -1 and the gallery
     * falls back to 0, which keeps the index within range for a non-empty list.
     */
    private fun openFullscreenGallery(images: List<String>, startImage: String) {
        val index = images.indexOf(startImage)
        sendStateToUi(
            NewBuildingCardState.Effect.ShowFullscreenGallery(
                urls = images,
                index = if (index < 0) 0 else index
            )
        )
    }

    /**
     * When the screen was reached from a deeplink, Back sends the home-screen effect; otherwise it
     * pops the navigation stack.
     */
    private fun handleOnBackClickAction() {
        if (args.isOpenedFromDeeplink) {
            sendStateToUi(NewBuildingCardState.Effect.ShowHomeScreen)
        } else {
            navigate(NavigationCommand.Back)
        }
    }

    /**
     * Returns the stored state, which is the last successful list or the initial default. It is
     * never the placeholder or error list, since those are not stored.
     */
    override fun getDefaultScreenState(): NewBuildingCardState {
        return uiState
    }

    /**
     * Dagger generates the implementation; callers pass only the flow args, and every other
     * constructor dependency is injected.
     */
    @AssistedFactory

    interface Factory {
        fun create(args: NewBuildingsFlowArgs): NewBuildingCardViewModel
    }
}
