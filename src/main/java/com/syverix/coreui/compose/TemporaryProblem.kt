/*
 * Renders a generic error state: a centered column with an error illustration, a title, a
 * description and an outlined retry button, separated by fixed spacers from Dimens.
 * TemporaryProblem owns the layout and passes its onRetry lambda unchanged to UpdatePageButton,
 * which can also be used on its own. The caller decides what a retry does. All texts and colors
 * come from resources and the theme.
 */
package com.syverix.coreui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.medium
import com.syverix.theme.textPrimary
import com.syverix.uneguimn.R

@Composable
fun TemporaryProblem(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit,
) {
    // The caller's modifier comes first, so its settings are applied outside this padding; the
    // larger bottom inset lifts the content away from the lower edge.
    Column(
        modifier = modifier
            .padding(
                start = Dimens.size4x,
                end = Dimens.size4x,
                top = Dimens.size6x,
                bottom = Dimens.size12x,
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image is decorative, so the null description hides it from screen readers; the title
        // and description carry the meaning.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.ic_error_placeholder),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSizeXXXL),
        )
        Spacer(modifier = Modifier.height(Dimens.size3x))
        Text(
            text = stringResource(R.string.common_error_title),
            color = MaterialTheme.colorScheme.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title1.medium,
        )
        Spacer(modifier = Modifier.height(Dimens.size2x))
        Text(
            text = stringResource(R.string.common_error_description),
            color = MaterialTheme.colorScheme.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(Dimens.size6x))
        // No modifier is passed, so the button keeps its content width and the column centers it.
        UpdatePageButton(onRetry = onRetry)
    }
}

@Composable
fun UpdatePageButton(modifier: Modifier = Modifier, onRetry: () -> Unit) {
    // The 1dp border and the label share the brand color; this modifier belongs to the button
    // alone, separate from the column's.
    OutlinedButton(
        onClick = onRetry,
        modifier = modifier,
        shape = RoundedCornerShape(Dimens.size2x),
        border = BorderStroke(1.dp, colorResource(R.color.brand_color)),
    ) {
        Text(
            text = stringResource(R.string.common_update_page),
            color = colorResource(R.color.brand_color),
            style = AppTheme.typography.body2,
        )
    }
}
