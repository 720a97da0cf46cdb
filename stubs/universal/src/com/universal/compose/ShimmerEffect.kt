// Stand-in for the maker's com.universal.compose.ShimmerEffect: a placeholder box (its look comes from the
// caller's modifier) with a light band sweeping across it once every durationMillis. The sweep is stepped
// by short delays rather than an infinite frame animation, so a host that idles the main looper
// (Robolectric) doesn't spin on it.
package com.universal.compose

import android.os.SystemClock
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun ShimmerEffect(modifier: Modifier = Modifier, durationMillis: Int = 1000) {
    var progress by remember { mutableFloatStateOf(0f) }
    LaunchedEffect(durationMillis) {
        val start = SystemClock.uptimeMillis()
        val period = durationMillis.coerceAtLeast(1)
        while (isActive) {
            progress = ((SystemClock.uptimeMillis() - start) % period) / period.toFloat()
            delay(40)
        }
    }
    Box(modifier.drawWithContent {
        drawContent()
        val band = size.width / 2
        val x = -band + (size.width + 2 * band) * progress
        drawRect(
            Brush.linearGradient(
                listOf(Color.Transparent, Color.White.copy(alpha = 0.45f), Color.Transparent),
                start = Offset(x - band, 0f),
                end = Offset(x + band, size.height)
            )
        )
    })
}
