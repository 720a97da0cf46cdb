/*
 * Holds composable lambdas for the new-building map bottom sheet as stored values in one object,
 * so each is created once and then reused. One lambda draws the exit icon. The other renders
 * MapNewBuildingScreen with a sample NewBuilding made by copying DEFAULT and overriding its name,
 * category, media, attached file, address and labels. Its close and open callbacks are empty. The
 * category string contains a newline, so that text spans two lines.
 */
package com.syverix.presentation.newbuilding.map.bottomsheets.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.syverix.domain.Label
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.uneguimn.R

/**
 * The quoted object name contains a dollar sign, which breaks Kotlin naming conventions; the
 * FunctionName suppression silences that check.
 */
@Suppress("FunctionName", "unused")
object `ComposableSingletons$MapNewBuildingScreenKt` {
    /**
     * Color.Unspecified keeps the drawable's own colours instead of tinting it with the content
     * colour. A null contentDescription makes accessibility services treat the icon as decorative.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
                painter = painterResource(R.drawable.ic_exit_32dp),
                contentDescription = null,
                tint = Color.Unspecified
        )
    }

    // Preview content with sample data
    private val lambda_2: @Composable () -> Unit = {
        MapNewBuildingScreen(
                newBuilding = NewBuilding.DEFAULT.copy(
                        name = "Belvedere villas residences",
                        category = "Villas, Completed, Seafront \n Limassol district, Mesa Geitonia",
                        photosAndVideos = listOf("https://media.istockphoto.com/id/1467742991/photo/tourist-resort-at-sunset.jpg?s=612x612&w=0&k=20&c=xROsYFdlXHyphRpgL4_rHwfY36VgSpCaMQU5qjYOvmM=",
                                "https://media.istockphoto.com/id/1467742991/photo/tourist-resort-at-sunset.jpg?s=612x612&w=0&k=20&c=xROsYFdlXHyphRpgL4_rHwfY36VgSpCaMQU5qjYOvmM=",
                                "https://media.istockphoto.com/id/1467742991/photo/tourist-resort-at-sunset.jpg?s=612x612&w=0&k=20&c=xROsYFdlXHyphRpgL4_rHwfY36VgSpCaMQU5qjYOvmM="
                        ),
                        attachedFile = "https://cdn.listings.example/media/cache1/bf/e5/bfe5d68b4dc9406928626899ec53f21c.webp",
                        address = "Limassol district, Mesa Geitonia",
                        labels = listOf(Label("New to order"), Label("Virtual tour")),
                ),
                onClose = { },
                onOpenNewBuilding = {},
                modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
        )
    }
}
