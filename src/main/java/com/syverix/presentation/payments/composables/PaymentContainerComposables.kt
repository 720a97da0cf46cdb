/*
 * Renders the payments screen from a PaymentsState: a progress spinner while loading, nothing for
 * the ad-details state, and, for the UI state, a scrollable tab row above a horizontal pager. The
 * tab row and the pager stay in sync both ways. The state's selectedTabIndex drives the pager
 * through an animated scroll, and when a swipe settles on another page the pager reports a
 * TabSelected event back through onEvent so the state owner can update the index. Tab clicks send
 * the same event. Each page picks one of three payment lists by its tab's type and hands it to
 * PaymentsComposable.
 */
package com.syverix.presentation.payments.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syverix.presentation.payments.state.PaymentItemUIState
import com.syverix.presentation.payments.state.PaymentsEvent
import com.syverix.presentation.payments.state.PaymentsState
import com.syverix.presentation.payments.state.PaymentsTabState
import com.syverix.presentation.payments.state.PaymentsTabType
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.greyscale500
import com.syverix.theme.backgroundPrimary
import com.syverix.theme.brandColor
import com.syverix.theme.medium
import com.syverix.theme.textSecondary
import com.syverix.uneguimn.R

@Composable
fun PaymentContainerComposables(uiState: PaymentsState, onEvent: (PaymentsEvent) -> Unit) {

    when (uiState) {
        is PaymentsState.OpenAdDetails -> {}
        PaymentsState.Loading -> Box(contentAlignment = Alignment.TopStart) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(64.dp)
                    .align(Alignment.Center),
                color = AppTheme.colors.brandColor,
                trackColor = greyscale500
            )
        }

        is PaymentsState.UiState -> Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PaymentContainerTabsComposables(
                uiState.tabs,
                uiState.selectedTabIndex,
                onEvent
            )

            val selectedIndex = uiState.selectedTabIndex
            // The page count is read from tabs.size. initialPage applies only when the pager state
            // is first remembered, and later index changes reach the pager through the effect
            // below.
            val pagerState = rememberPagerState(initialPage = selectedIndex) { uiState.tabs.size }

            // This restarts whenever selectedIndex changes. The equality check skips the animation
            // when the pager is already on that page, for example after a swipe whose result was
            // just reported.
            LaunchedEffect(selectedIndex) {
                if (pagerState.currentPage != selectedIndex) {
                    pagerState.animateScrollToPage(selectedIndex)
                }
            }

            // This fires when a swipe or animation settles, and it emits only when the settled
            // page differs from the state's index. That stops an echo loop: a tab click sets the
            // index to 2, the pager animates, then settles on 2, and since the values are equal no
            // second event is sent.
            LaunchedEffect(pagerState.settledPage) {
                if (pagerState.settledPage != selectedIndex) {
                    onEvent(PaymentsEvent.TabSelected(pagerState.settledPage))
                }
            }

            HorizontalPager(
                state = pagerState
            ) { page ->

                // This reads the tab from the pager's page index, so each page shows its own
                // tab's list.
                val currentTab = uiState.tabs[page]
                // The when is exhaustive over the three tab types, so a new PaymentsTabType value
                // needs a branch here and in getTabName.
                val paymentsList: List<PaymentItemUIState> = when (currentTab.type) {
                    PaymentsTabType.ALL -> uiState.allPayments
                    PaymentsTabType.CREDIT -> uiState.creditPayments
                    PaymentsTabType.DEBIT -> uiState.debitPayments
                }

                PaymentsComposable(paymentsList, onEvent)

            }
        }
    }
}

/**
 * Draws the tab strip with a brand-colored underline under the selected tab and no divider. Tabs
 * are drawn in list order.
 */
@Composable
fun PaymentContainerTabsComposables(
    tabs: List<PaymentsTabState>,
    selectedTabIndex: Int,
    onEvent: (PaymentsEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.backgroundPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The indicator reads tabPositions[selectedTabIndex], so selectedTabIndex must be a valid
        // index into a non-empty tabs list.
        ScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier.height(Dimens.size12x),
            containerColor = MaterialTheme.colorScheme.backgroundPrimary,
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                    color = MaterialTheme.colorScheme.brandColor,
                    height = 2.dp
                )
            },
            divider = {}
        ) {
            // Each tab receives its list position, which is the index sent in TabSelected. That
            // keeps event indices, tab positions and pager pages aligned.
            tabs.forEachIndexed { index, tab ->
                TabComposable(
                    tab,
                    index,
                    (index == selectedTabIndex),
                    onEvent
                )
            }
        }
    }
}

@Composable
fun TabComposable(
    tabState: PaymentsTabState,
    index: Int,
    isSelected: Boolean,
    onEvent: (PaymentsEvent) -> Unit
) {
    // Selected tabs use the brand color and unselected tabs the secondary text color. The Text
    // below applies the same choice explicitly.
    val contentColor =
        if (isSelected) MaterialTheme.colorScheme.brandColor
        else MaterialTheme.colorScheme.textSecondary

    Tab(
        selected = isSelected,
        onClick = { onEvent(PaymentsEvent.TabSelected(index)) },
        text = {
            Text(
                text = getTabName(tabState),
                style = AppTheme.typography.body2.medium,
                color = if (isSelected) MaterialTheme.colorScheme.brandColor else MaterialTheme.colorScheme.textSecondary
            )
        },
        selectedContentColor = contentColor
    )
}

@Composable
private fun getTabName(state: PaymentsTabState): String {
    // This maps each tab type to a localized label. Reading string resources is why this function
    // is @Composable.
    return when (state.type) {
        PaymentsTabType.ALL -> stringResource(R.string.payments_all)
        PaymentsTabType.CREDIT -> stringResource(R.string.payments_credit)
        PaymentsTabType.DEBIT -> stringResource(R.string.payments_debit)
    }
}
