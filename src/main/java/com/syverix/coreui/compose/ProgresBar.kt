/*
 * Shows a loading spinner: when visible, FullScreenCircularProgressBar covers the screen with a
 * box and centers AppCircularProgressIndicator, an indeterminate indicator in the brand color.
 */
package com.syverix.coreui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syverix.uneguimn.R

@Composable
fun FullScreenCircularProgressBar(isVisible: Boolean) {
    // When hidden, nothing is composed, so no overlay remains.
    if (!isVisible) {
        return
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = {}),
        contentAlignment = Alignment.Center,
    ) {
        AppCircularProgressIndicator()
    }
}

@Composable
fun AppCircularProgressIndicator(
    size: Dp = 64.dp,
    strokeWidth: Dp = 4.dp,
) {
    CircularProgressIndicator(
        modifier = Modifier
            .size(size)
            .padding(16.dp),
        color = colorResource(R.color.brand_color),
        strokeWidth = strokeWidth,
    )
}
