/*
 * Draws a one-line section heading with an optional trailing arrow. It becomes clickable, with a
 * ripple, only when a click handler is given. The title takes all width the arrow leaves, so a
 * long title is cut with an ellipsis and never pushes the arrow out of the row.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.bold
import com.syverix.uneguimn.R

@Composable
fun GroupHeaderCompose(
    modifier: Modifier = Modifier,
    title: String,
    isShowArrow: Boolean,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = modifier.then(
            onClick?.let {
                // The remembered interaction source keeps press and ripple state across
                // recompositions instead of making a new one each time.
                val interactionSource = remember { MutableInteractionSource() }
                Modifier.clickable(
                    indication = ripple(),
                    interactionSource = interactionSource,
                    onClick = onClick
                )
            } ?: Modifier
        ).padding(vertical = Dimens.size2x),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Because of weight(1f), the text is measured after the arrow, so the arrow keeps its size
        // and the title fills the rest.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(end = Dimens.size2x),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = AppTheme.typography.title1.bold
        )
        if (isShowArrow)
            // The row aligns its children to the top, but this icon overrides that and centres
            // itself against the title's height.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_next_black),
                contentDescription = "Group right arrow",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = Dimens.size2x)
            )
    }
}
