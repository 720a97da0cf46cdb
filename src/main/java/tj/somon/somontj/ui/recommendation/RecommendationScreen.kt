/*
 * Draws a recommendations screen from a RecommendationState.UiState and sends every user action to
 * one onEvent callback as a RecommendationEvent. It keeps no state of its own except the grid's
 * scroll position. The caller's flags choose what shows: a full-screen error with a retry button,
 * a shimmer placeholder, or the content grid. The content grid sends LoadMore when the user
 * scrolls near its end and picks a card composable for each ad from its view type. While more
 * items load it adds placeholder cells, and a load-more failure shows a toast above the list that
 * is already loaded.
 */
package tj.somon.somontj.ui.recommendation

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.bold
import com.syverix.uneguimn.R
import com.universal.compose.ShimmerEffect
import tj.somon.somontj.ui.home.compose.GridAdvertCompose
import tj.somon.somontj.ui.home.compose.GridAdvertLoading
import tj.somon.somontj.ui.home.compose.GridVacancyCompose
import tj.somon.somontj.ui.home.compose.LineAdvertCompose
import tj.somon.somontj.ui.home.compose.LineVacancyCompose
import tj.somon.somontj.ui.home.compose.reachedBottom
import tj.somon.somontj.ui.listing.ListingViewType

/**
 * Stateless entry point: the screen changes only when the caller maps the emitted events to a new
 * UiState and recomposes.
 */
@Composable
fun RecommendationScreen(
    state: RecommendationState.UiState,
    onEvent: (RecommendationEvent) -> Unit
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            RecommendationTopBar(onBackClick = { onEvent(RecommendationEvent.OnBackClick) })
        },
    ) { paddings ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddings)
                .background(colorResource(id = R.color.background_primary)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the first true branch renders, so a full-load failure takes precedence over
            // loading.
            when {
                // The error view stays until the caller clears isLoadingContentFail, for example
                // after it handles OnRetryClick.
                state.isLoadingContentFail -> RecommendationLoadingFailure(
                    onRetry = { onEvent(RecommendationEvent.OnRetryClick) }
                )

                // The loading layout imitates the real one: a title-sized shimmer block, then two
                // rows of two placeholder cells.
                state.isLoading -> {
                    RecommendationShimmer()

                    Spacer(modifier = Modifier.height(Dimens.size2x))

                    // shimmer grid
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = Dimens.size4x, vertical = 0.dp), // вертикальные отступы 0
                        verticalArrangement = Arrangement.spacedBy(Dimens.size2x),
                        horizontalArrangement = Arrangement.spacedBy(Dimens.size2x)
                    ) {
                        // Index keys 0–3 are stable because the count is fixed at four.
                        items(4, key = { it }) {
                            GridItemShimmer()
                        }
                    }
                }

                else -> {
                    // A load-more failure keeps the list (and its scroll) and shows the toast once
                    // each time the flag turns true.
                    if (state.isLoadingMoreFail) {
                        // The context is read here, during composition, because LocalContext
                        // cannot be read inside the LaunchedEffect block.
                        val context = LocalContext.current
                        // Keyed on Unit, so the toast runs only when this if-branch enters
                        // composition. Recompositions while the flag stays true do not repeat it.
                        // When the flag goes false the branch leaves composition, so a later true
                        // shows the toast again.
                        LaunchedEffect(Unit) {
                            Toast.makeText(
                                context,
                                R.string.error_message_socket_timeout,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    RecommendationsContent(
                        state = state,
                        onEvent = onEvent,
                    )
                }
            }
        }
    }
}

@Composable
private fun RecommendationLoadingFailure(
    onRetry: () -> Unit
) {
    // Centres the message and the retry button vertically in the space left below the top bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.size4x, vertical = 0.dp)
            .background(colorResource(R.color.background_primary)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.error_message_socket_timeout),
            color = colorResource(R.color.text_primary),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body1
        )

        // Modifier order matters here: padding comes first so it stays outside the button shape,
        // and clip comes before background so the fill gets the rounded corners.
        TextButton(
            onClick = onRetry,
            modifier = Modifier
                .padding(top = Dimens.size4x)
                .fillMaxWidth()
                .height(Dimens.size10x)
                .clip(shape = RoundedCornerShape(Dimens.size2x))
                .background(colorResource(R.color.primary))
        ) {
            Text(text = stringResource(R.string.retry))
        }
    }
}

@Composable
private fun RecommendationsContent(
    state: RecommendationState.UiState,
    onEvent: (RecommendationEvent) -> Unit
) {
    // Remembered inside this composable, so the scroll position lasts only while the content
    // branch is shown. Switching to loading or failure and back starts at the top again.
    val gridState = rememberLazyGridState()
    // derivedStateOf makes readers recompose only when the boolean result of reachedBottom(1)
    // changes, not on every scroll frame.
    val isReachedBottom by remember { derivedStateOf { gridState.reachedBottom(1) } }

    // Keyed on the boolean, so LoadMore is sent when the value changes from false to true. It is
    // also sent on first composition if the value is already true, as with a list short enough to
    // end on screen. While the value stays true, no second LoadMore is sent.
    LaunchedEffect(isReachedBottom) {
        if (isReachedBottom) { onEvent(RecommendationEvent.LoadMore) }
    }

    // Сетка рекомендаций
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        state = gridState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(Dimens.size2x),
        horizontalArrangement = Arrangement.spacedBy(Dimens.size2x),
    ) {
        // RecommendationTitle как полноширинный элемент в grid
        item(span = { GridItemSpan(2) }) {
            // GridItemSpan(2) fills both columns, so the title always takes its own row above the
            // ads.
            RecommendationTitle(state.title)
        }

        // Span rule: LIST and JOB_LIST ads take a full row and every other type takes one column.
        // For example, the sequence GRID, LIST, GRID, GRID gives a half-filled row, a full row,
        // then a row with two cells. The items have no key, so the grid identifies them by
        // position.
        items(
            items = state.recommendations,
            span = { ad ->
                when (ListingViewType.from(ad.viewType)) {
                    ListingViewType.LIST, ListingViewType.JOB_LIST -> GridItemSpan(2)
                    else -> GridItemSpan(1)
                }
            },
            contentType = { ad ->
                when (ListingViewType.from(ad.viewType)) {
                    // contentType lets the grid reuse item compositions only between items of the
                    // same type. LIST and any unmatched type share "line", which matches the else
                    // branch below that draws LineAdvertCompose.
                    ListingViewType.JOB_LIST -> "job_list"
                    ListingViewType.GRID -> "grid"
                    ListingViewType.JOB_GRID -> "job_grid"
                    else -> "line"
                }
            }
        ) { ad ->
            val emongoliaEnabled = state.isEmongoliaEnabled

            // The same view-type mapping is used again to choose the card. Every branch reports
            // clicks, Emongolia taps and favorite changes, and favorite changes always pass false
            // as the third argument. Only the line advert also reports author clicks and image
            // scrolls. Line variants get size6x bottom padding and grid variants get size4x.
            when (ListingViewType.from(ad.viewType)) {
                ListingViewType.JOB_LIST -> LineVacancyCompose(
                    liteAd = ad,
                    showEmongolia = emongoliaEnabled,
                    onItemClicked = { onEvent(RecommendationEvent.OnAdvertClick(it)) },
                    onFavoriteClicked = { liteAd, favorite ->
                        onEvent(
                            RecommendationEvent.OnFavoriteChanged(
                                favorite,
                                liteAd.id,
                                false
                            )
                        )
                    },
                    onEmongoliaClick = { onEvent(RecommendationEvent.EmongiliaClick(it)) },
                    modifier = Modifier.padding(bottom = Dimens.size6x),
                )

                ListingViewType.GRID -> GridAdvertCompose(
                    liteAd = ad,
                    isEmongoliaEnabled = emongoliaEnabled,
                    onItemClicked = { onEvent(RecommendationEvent.OnAdvertClick(it)) },
                    onFavoriteChanged = { liteAd, favorite ->
                        onEvent(RecommendationEvent.OnFavoriteChanged(favorite, liteAd.id, false))
                    },
                    onEmongoliaClick = { onEvent(RecommendationEvent.EmongiliaClick(it)) },
                    modifier = Modifier.padding(bottom = Dimens.size4x)
                )

                ListingViewType.JOB_GRID -> GridVacancyCompose(
                    liteAd = ad,
                    isEmongolia = emongoliaEnabled,
                    onItemClicked = { onEvent(RecommendationEvent.OnAdvertClick(it)) },
                    onFavoriteClicked = { liteAd, favorite -> onEvent(RecommendationEvent.OnFavoriteChanged(favorite, liteAd.id, false)) },
                    onEmongoliaClick = { onEvent(RecommendationEvent.EmongiliaClick(it)) },
                    modifier = Modifier.padding(bottom = Dimens.size4x)
                )

                else -> LineAdvertCompose(
                    liteAd = ad,
                    isEmongoliaEnabled = emongoliaEnabled,
                    onItemClicked = { onEvent(RecommendationEvent.OnAdvertClick(it)) },
                    onFavoriteChanged = { liteAd, favorite ->
                        onEvent(
                            RecommendationEvent.OnFavoriteChanged(
                                favorite,
                                liteAd.id,
                                false
                            )
                        )
                    },
                    onAuthorClicked = { user ->
                        onEvent(RecommendationEvent.OnAuthorClick(user.id, user.name))
                    },
                    onImageScrolled = { onEvent(RecommendationEvent.AdImageScrolled(ad)) },
                    onEmongoliaClick = { onEvent(RecommendationEvent.EmongiliaClick(it)) },
                    modifier = Modifier.padding(bottom = Dimens.size6x),
                )
            }

            // Adds extra space under the final recommendation. last() cannot throw here, because
            // this block runs only for an element that is in the list. The check uses equals, not
            // identity.
            if (ad == state.recommendations.last()) {
                Spacer(modifier = Modifier.height(Dimens.size10x))
            }
        }

        // Two one-column placeholders fill one grid row below the loaded items while the next page
        // is requested.
        if (state.isLoadingMore) {
            items(count = 2) {
                GridItemShimmer()
            }
        }

        // The last item's height equals the bottom safe-drawing inset, so the last cards can
        // scroll above the system bars.
        item { Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.safeDrawing)) }
    }
}

/**
 * Emits the text and a spacer of size4x into the caller's layout; it adds no container of its own.
 */
@Composable
internal fun RecommendationTitle(title: String) {
    Text(
        text = title,
        color = colorResource(R.color.text_primary),
        style = AppTheme.typography.h2.bold
    )

    Spacer(modifier = Modifier.height(Dimens.size4x))
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RecommendationTopBar(onBackClick: () -> Unit) {
    // The title is left empty and the container uses the same background colour as the body below
    // it, so only the back arrow shows.
    TopAppBar(
        title = { },
        navigationIcon = {
            IconButton(
                onClick = onBackClick
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = colorResource(R.color.text_primary)
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(R.color.background_primary)
        )
    )
}

@Composable
private fun RecommendationShimmer() {
    // A fixed size18x by size10x block stands in for the title while loading. It gets the same
    // horizontal padding as the placeholder grid below it, and durationMillis is passed as 1000.
    ShimmerEffect(
        modifier = Modifier
            .padding(horizontal = Dimens.size4x, vertical = 0.dp)
            .width(Dimens.size18x)
            .height(Dimens.size10x)
            .clip(shape = RoundedCornerShape(Dimens.size2x))
            .background(colorResource(R.color.background_tertiary)),
        durationMillis = 1000
    )
}

/**
 * A grid cell placeholder while recommendations load.
 */
@Composable
private fun GridItemShimmer() {
    GridAdvertLoading()
}
