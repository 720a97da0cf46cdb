/*
 * Renders the home feed from HomeState.UiState and sends every user action to HomeScreenCallback.
 * HomeScreen lays out the search bar and a two-column lazy grid. It decides per item how many
 * columns the item spans, and it asks for the next page near the bottom through reachedBottom.
 * HomeItemContent picks the composable for each item by its type and, for adverts, by view type.
 * Apart from the grid state, the screen keeps no state of its own.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.syverix.coreui.compose.TemporaryProblem
import com.syverix.coreui.compose.TemporaryProblemItem
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.uneguimn.R
import kotlinx.collections.immutable.toImmutableList
import tj.somon.somontj.model.CustomGallery
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.ui.home.HomeItem
import tj.somon.somontj.ui.home.HomeState
import tj.somon.somontj.ui.listing.ListingViewType

/**
 * True when no more than [buffer] items are left below the last visible one.
 */
fun LazyGridState.reachedBottom(buffer: Int = 1): Boolean {
    // An empty or not yet measured grid has no visible items, so it never counts as the bottom.
    val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull() ?: return false
    // With 20 items and buffer 2 this is true once index 17 or later is visible.
    return lastVisible.index >= layoutInfo.totalItemsCount - 1 - buffer
}

/**
 * The home feed: a search bar with the adverts count, then the items the view model built
 * (rubrics, gallery headers and galleries, recommendation headers and adverts, loading
 * placeholders and the retry item) in a two-column grid.
 */
@Composable
fun HomeScreen(state: HomeState.UiState, callback: HomeScreenCallback) {
    val gridState = rememberLazyGridState()
    // derivedStateOf recomputes on every scroll but only triggers recomposition when the boolean
    // flips; a buffer of two items is used here.
    val isReachedBottom by remember { derivedStateOf { gridState.reachedBottom(2) } }

    // Keyed on both values, the effect calls onLoadMore once per change of either key, not on each
    // frame spent near the bottom.
    LaunchedEffect(isReachedBottom, state.hasNextPage) {
        if (isReachedBottom && state.hasNextPage) callback.onLoadMore()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background_primary))
            .windowInsetsPadding(WindowInsets.safeDrawing)
    ) {
        // A non-empty search hint replaces the adverts count.
        SearchBar(text = state.searchHint.ifEmpty { state.advertsCount }, onClick = callback::onSearchClick)

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(horizontal = Dimens.size4x),
            horizontalArrangement = Arrangement.spacedBy(Dimens.size2x),
        ) {
            // The skeleton shows only while the first load runs with nothing to display: a rubric
            // block placeholder and two full-width line advert placeholders.
            if (state.items.isEmpty() && state.isLoad) {
                item(span = { GridItemSpan(2) }) { RubricBlockLoading(Modifier.fillMaxWidth(), 8) }
                items(2, span = { GridItemSpan(2) }) { LineAdvertLoading(Modifier.padding(bottom = Dimens.size6x)) }
            }

            // Grid and job-grid adverts and grid placeholders take one column, so two sit side by
            // side; everything else spans both. Adverts share a content type per view type and
            // other items per class, so the grid only reuses compositions between items laid out
            // alike.
            items(
                items = state.items,
                span = { item -> GridItemSpan(if (item is LiteAd && item.isHalfWidth() || item is GridAdvertLoadingData) 1 else 2) },
                contentType = { item -> if (item is LiteAd) ListingViewType.from(item.viewType) else item::class },
            ) { item ->
                HomeItemContent(item, state, callback)
            }

            // A full-width spacer as tall as the bottom safe-drawing inset ends the grid.
            item(span = { GridItemSpan(2) }) {
                Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.safeDrawing))
            }
        }
    }
}

/**
 * Same rule as the span: only the two grid-style advert types are half width.
 */
private fun LiteAd.isHalfWidth() = when (ListingViewType.from(viewType)) {
    ListingViewType.GRID, ListingViewType.JOB_GRID -> true
    else -> false
}

@Composable
private fun HomeItemContent(item: Any, state: HomeState.UiState, callback: HomeScreenCallback) {
    val emongolia = state.isEmongoliaEnabled
    // A statement when over Any: items of any other type render nothing. Only headers whose data
    // is a CustomGallery get a click handler; the others pass a null onClick.
    when (item) {
        is HomeItem.RubricView -> RubricBlockCompose(
            modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.size2x),
            rubrics = item.rubrics.toImmutableList(),
            clickListener = callback::onRubricClick,
        )

        is GroupHeader -> GroupHeaderCompose(
            modifier = Modifier.padding(vertical = Dimens.size2x),
            title = item.title,
            isShowArrow = item.isShowArrow,
            onClick = (item.data as? CustomGallery)?.let { gallery -> { callback.onGalleryClick(gallery) } },
        )

        is HomeItem.Gallery -> GalleryCompose(
            gallery = item.content,
            isEmongoliaEnabled = emongolia,
            onItemClick = callback::onAdvertClick,
            onEmongoliaClick = callback::onEmongoliaClick,
            modifier = Modifier.padding(bottom = Dimens.size6x),
        )

        is LiteAd -> when (ListingViewType.from(item.viewType)) {
            ListingViewType.GRID -> GridAdvertCompose(
                liteAd = item,
                isEmongoliaEnabled = emongolia,
                onItemClicked = callback::onAdvertClick,
                onFavoriteChanged = callback::onFavoriteChanged,
                onEmongoliaClick = callback::onEmongoliaClick,
                modifier = Modifier.padding(bottom = Dimens.size4x),
            )

            ListingViewType.JOB_GRID -> GridVacancyCompose(
                liteAd = item,
                isEmongolia = emongolia,
                onItemClicked = callback::onAdvertClick,
                onFavoriteClicked = callback::onFavoriteChanged,
                onEmongoliaClick = callback::onEmongoliaClick,
                modifier = Modifier.padding(bottom = Dimens.size4x),
            )

            // Job list rows use the vacancy layout. Every other view type falls to the line
            // advert, the only one that also reports author clicks and image scrolls.
            ListingViewType.JOB_LIST -> LineVacancyCompose(
                liteAd = item,
                showEmongolia = emongolia,
                onItemClicked = callback::onAdvertClick,
                onFavoriteClicked = callback::onFavoriteChanged,
                onEmongoliaClick = callback::onEmongoliaClick,
                modifier = Modifier.padding(bottom = Dimens.size6x),
            )

            else -> LineAdvertCompose(
                liteAd = item,
                isEmongoliaEnabled = emongolia,
                onItemClicked = callback::onAdvertClick,
                onFavoriteChanged = callback::onFavoriteChanged,
                onAuthorClicked = callback::onAuthorClick,
                onImageScrolled = callback::onImageScrolled,
                onEmongoliaClick = callback::onEmongoliaClick,
                modifier = Modifier.padding(bottom = Dimens.size6x),
            )
        }

        is GridAdvertLoadingData -> GridAdvertLoading(Modifier.padding(bottom = Dimens.size4x))

        is LineAdvertLoadingData -> LineAdvertLoading(Modifier.padding(bottom = Dimens.size6x))

        is TemporaryProblemItem -> TemporaryProblem(onRetry = callback::onRetry)
    }
}

@Composable
private fun SearchBar(text: String, onClick: () -> Unit) {
    // Order matters here. The first padding is a margin outside the shape. clip comes before
    // background and clickable, so both keep the rounded corners. The last padding sits inside the
    // touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.size4x, vertical = Dimens.size2x)
            .clip(RoundedCornerShape(Dimens.size2x))
            .background(colorResource(R.color.background_secondary))
            .clickable(onClick = onClick)
            .padding(Dimens.size3x),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_search_24dp),
            contentDescription = null,
            tint = colorResource(R.color.text_secondary),
        )
        Spacer(modifier = Modifier.width(Dimens.size2x))
        // One line, cut with an ellipsis when the hint or the count is too long.
        Text(
            text = text,
            color = colorResource(R.color.text_secondary),
            style = AppTheme.typography.body1,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
