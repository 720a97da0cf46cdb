/*
 * Renders a new-building card for a map bottom sheet: an image area with a pager, labels and a
 * close button sits above a text summary with an optional logo. MapNewBuildingScreen passes the
 * same onClick to both the image area and the description, so tapping either one fires it.
 * onCloseClick reaches only the close button. The image area is fixed at 160dp high, and the
 * description fills the card's width.
 */
package com.syverix.presentation.newbuilding.map.bottomsheets.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.bold
import com.syverix.theme.surfaceSecondary
import com.syverix.theme.textSecondary
import tj.somon.somontj.ui.home.compose.LabelListCompose
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import com.syverix.uneguimn.R

@Composable
fun MapNewBuildingScreen(
    newBuilding: NewBuilding,
    onClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding comes before clip and background, so the horizontal inset lies outside the rounded
    // coloured surface and leaves the card inset from the edges.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.size4x)
            .clip(RoundedCornerShape(Dimens.size2x))
            .background(MaterialTheme.colorScheme.surfaceSecondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // These arguments are positional and follow the callee's order (onCloseClick, then
        // onClick), so swapping them would swap close and open behaviour.
        MapNewBuildingImage(
            newBuilding,
            { onCloseClick() },
            { onClick() },
            Modifier
                .height(160.dp)
        )

        MapNewBuildingDescription(newBuilding, onClick, Modifier.fillMaxWidth())
    }
}

@Composable
private fun MapNewBuildingImage(
    newBuilding: NewBuilding,
    onCloseClick: () -> Unit,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // onClick is nullable and only invoked when present, but the Box is made clickable either way.
    Box(
        modifier = modifier
            .clickable { onClick?.invoke() }
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Box children draw in declaration order, so the pager is the bottom layer and the labels
        // and close button render on top of it.
        HorizontalImagesPager(
            newBuilding.id,
            newBuilding.images,
            Modifier.fillMaxSize()
        )

        LabelListCompose(
            labels = newBuilding.labels,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = Dimens.size3x, bottom = Dimens.size2x)
        )

        // The IconButton handles taps inside its own bounds, so pressing close does not also
        // trigger the surrounding Box's onClick.
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(Dimens.size2x)
                .size(Dimens.size8x)
        ) {
            // Color.Unspecified keeps the drawable's own colours instead of tinting it with the
            // current content colour.
            Icon(
                painter = painterResource(R.drawable.ic_exit_32dp),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }
    }
}

@Composable
fun MapNewBuildingDescription(
    newBuilding: NewBuilding,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding is applied before clickable, so the padded margin is outside the tap target.
    // IntrinsicSize.Min sets the row height to the text column's minimum intrinsic height, which
    // gives fillMaxHeight below a bounded value.
    Row(
        modifier = modifier
            .padding(horizontal = Dimens.size3x, vertical = Dimens.size2x)
            .height(IntrinsicSize.Min)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // This column carries no weight, so the Row measures it first, and the weighted logo then
        // gets only the width that is left over.
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(Dimens.size1x),
            horizontalAlignment = Alignment.Start
        ) {
            // Each text is capped at one line, so the column, and with it the row's height, stays
            // at three lines whatever the content length.
            Text(
                text = newBuilding.title,
                style = AppTheme.typography.title1.bold,
                color = MaterialTheme.colorScheme.inversePrimary,
                textAlign = TextAlign.Start,
                maxLines = 1,
            )
            Text(
                text = newBuilding.description,
                style = AppTheme.typography.body2,
                color = MaterialTheme.colorScheme.textSecondary,
                textAlign = TextAlign.Start,
                maxLines = 1,
            )
            Text(
                text = newBuilding.location,
                style = AppTheme.typography.body2,
                color = MaterialTheme.colorScheme.textSecondary,
                textAlign = TextAlign.Start,
                maxLines = 1,
            )
        }

        // An empty logo string skips the image entirely, leaving only the text column at the
        // start.
        if (newBuilding.logo.isNotEmpty()) {
            AsyncImage(
                model = newBuilding.logo,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(Dimens.size2x))
            )
        }
    }
}
