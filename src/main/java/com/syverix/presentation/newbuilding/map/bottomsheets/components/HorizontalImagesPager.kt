/*
 * Shows a swipeable row of images with a dot indicator at the bottom when there is more than one
 * image. HorizontalImagesPager owns the PagerState and passes it to ImagesDotsIndicator, which
 * reads currentPage and pageCount to size, color and scroll its own LazyRow of dots. Page changes
 * are reported through onImageScrolled with the given id.
 */
package com.syverix.presentation.newbuilding.map.bottomsheets.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.syverix.theme.Dimens
import com.syverix.theme.decorBanana600
import com.syverix.theme.iconTertiary
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.max
import tj.somon.somontj.ui.home.compose.AdvertImage

@Composable
fun HorizontalImagesPager(
    id: Long,
    images: List<String>,
    modifier: Modifier = Modifier,
    onImageScrolled: ((Long) -> Unit)? = null
) {
    // The pager fills the Box through matchParentSize, so the Box's size comes from the caller's
    // modifier.
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // The count lambda reads images each time it runs, so the page count follows the current
        // list.
        val pagerState = rememberPagerState { images.count() }
        HorizontalPager(
            modifier = Modifier
                .fillMaxWidth()
                .matchParentSize(),
            state = pagerState,
            pageSpacing = Dimens.size2x,
            userScrollEnabled = images.count() > 1,
        ) { imageIndex ->
            AdvertImage(images[imageIndex], RoundedCornerShape(Dimens.size0x))
        }

        // With zero or one image, there is no indicator and onImageScrolled is never called.
        if (images.size > 1) {
            LaunchedEffect(pagerState) {
                // snapshotFlow emits the current page when collection starts and again on each
                // change. Because of the page check below, returning to page 0 is not reported
                // either.
                snapshotFlow { pagerState.currentPage }
                    .collectLatest { page ->
                        // The initial first page is not reported as a scroll
                        if (page != 0) {
                            onImageScrolled?.invoke(id)
                        }
                    }
            }
            ImagesDotsIndicator(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(Dimens.size3x),
                pagerState = pagerState,
            )
        }
    }
}

@Composable
fun ImagesDotsIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
) {
    val indicatorScrollState = rememberLazyListState()

    // Reruns on every page change. It needs at least two laid-out dots, so it does nothing before
    // the row's first layout.
    LaunchedEffect(pagerState.currentPage) {
        val currentPage = pagerState.currentPage
        val visibleItemsCount = indicatorScrollState.layoutInfo.visibleItemsInfo.size
        if (visibleItemsCount < 2) return@LaunchedEffect
        val lastVisibleItemIndex = indicatorScrollState.layoutInfo.visibleItemsInfo.last().index
        val firstVisibleItemIndex = indicatorScrollState.firstVisibleItemIndex

        // For example, with 5 visible dots and the last visible index 4, moving to page 4 gives 4
        // > 3. The row scrolls to item 4 - 5 + 2 = 1, so page 4 ends up second from the right
        // edge.
        if (currentPage > lastVisibleItemIndex - 1) {
            indicatorScrollState.animateScrollToItem(
                currentPage - visibleItemsCount + 2,
            )
        } else if (currentPage <= firstVisibleItemIndex + 1) {
            // For example, with the first visible index 3 and page 4, the row scrolls to item 3,
            // leaving page 4 second from the left. The target is clamped at 0.
            indicatorScrollState.animateScrollToItem(max(currentPage - 1, 0))
        }
    }

    val containerWidth by remember {
        derivedStateOf {
            // The width holds six full dots, each 2x plus 1x padding on both sides, plus one extra
            // 2x. Only constants are read, so the value never changes.
            Dimens.size2x + Dimens.size2x * 6 + (Dimens.size1x * 2) * 6
        }
    }

    LazyRow(
        modifier = modifier
            .wrapContentHeight()
            .width(containerWidth)
            .clip(RoundedCornerShape(Dimens.size1x)),
        state = indicatorScrollState,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items(count = pagerState.pageCount, key = { index -> index }) { index ->
            val dotSize by remember {
                derivedStateOf {
                    val currentPage = pagerState.currentPage
                    // The large range below is firstVisible + rightSide to lastVisible - leftSide.
                    // On the first page it loses one more dot at its top end; on the last page it
                    // loses one at its bottom end.
                    val leftSide: Int = if (currentPage == 0) 2 else 1
                    val rightSide: Int = if (currentPage != (pagerState.pageCount - 1)) 1 else 2
                    val firstVisibleItemIndex = indicatorScrollState.firstVisibleItemIndex
                    // If nothing is laid out yet, lastIndex is 0, the range is empty, and only the
                    // current dot is large.
                    val lastIndex = indicatorScrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

                    // Dots near the edges of the visible window shrink; inner ones stay large
                    when (index) {
                        // For example, with dots 0..6 visible and page 3, dots 1..5 are large and
                        // dots 0 and 6 are small.
                        currentPage -> Dimens.size2x
                        in (firstVisibleItemIndex + rightSide)..(lastIndex - leftSide) -> Dimens.size2x
                        else -> Dimens.size1x
                    }
                }
            }
            val animatedSize = animateDpAsState(dotSize)
            val dotColor = if (pagerState.currentPage == index) decorBanana600 else MaterialTheme.colorScheme.iconTertiary
            // Padding comes before background, so the 1x gap stays outside the colored circle.
            Spacer(
                modifier = Modifier
                    .padding(Dimens.size1x)
                    .background(dotColor, CircleShape)
                    .size(animatedSize.value)
            )
        }
    }
}
