// Stand-in for the maker's com.universal.compose.Grid: a non-lazy grid of itemCount cells in rows of
// spanCount equal-width columns; a short last row keeps the column widths.
package com.universal.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Grid(
    itemCount: Int,
    spanCount: Int,
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    content: @Composable (index: Int) -> Unit,
) {
    val span = spanCount.coerceAtLeast(1)
    Column(modifier, verticalArrangement = verticalArrangement) {
        for (rowStart in 0 until itemCount step span) {
            Row(horizontalArrangement = horizontalArrangement) {
                for (index in rowStart until rowStart + span) {
                    if (index < itemCount) Box(Modifier.weight(1f)) { content(index) }
                    else Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}
