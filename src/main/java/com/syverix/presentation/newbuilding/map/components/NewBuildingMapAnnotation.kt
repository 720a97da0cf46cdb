/*
 * Draws one new-building label for the map: a fixed-height rounded pill with the building's title
 * on one ellipsized line, coloured by selection state, that passes the building to onClick when
 * tapped.
 */
package com.syverix.presentation.newbuilding.map.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.animation.animateContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.greyscale0
import com.syverix.theme.greyscale200
import com.syverix.theme.greyscale600
import com.syverix.theme.greyscale800
import com.syverix.theme.textBlackApplied
import com.syverix.theme.textWhiteApplied

@Composable
fun NewBuildingMapAnnotation(
    newBuilding: NewBuilding,
    isSelected: Boolean,
    isHighlighted: Boolean,
    onClick: (NewBuilding) -> Unit,
    modifier: Modifier = Modifier
) {
    // Selection beats highlighting, so when both flags are true the dark selected palette is used;
    // the triple unpacks in order as background, border and text colour.
    val (backgroundColor, borderColor, textColor) = when {
        isSelected -> Triple(greyscale800, greyscale600, textWhiteApplied)
        // The highlighted state uses the same colour for fill and border, so the border blends
        // into the background.
        isHighlighted -> Triple(greyscale200, greyscale200, textBlackApplied)
        else -> Triple(greyscale0, greyscale200, textBlackApplied)
    }

    // Width follows the title up to 120 dp; a longer title is cut off by the Text's ellipsis
    // instead of widening the label.
    val finalModifier = modifier
        .wrapContentWidth()
        .widthIn(max = 120.dp)
        .height(Dimens.size6x)
        .clip(RoundedCornerShape(Dimens.size2x))
        .background(backgroundColor)
        .border(Dimens.size1dp, borderColor, RoundedCornerShape(Dimens.size2x))

    // Clip and background come before clickable, so the ripple stays inside the rounded shape;
    // animateContentSize animates width changes when the title changes.
    val lastModifier = finalModifier
        .clickable { onClick(newBuilding) }
        .animateContentSize()

    Box(
        modifier = lastModifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = newBuilding.title,
            modifier = Modifier.padding(horizontal = Dimens.size2x, vertical = 0.dp),
            color = textColor,
            style = AppTheme.typography.captionMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
