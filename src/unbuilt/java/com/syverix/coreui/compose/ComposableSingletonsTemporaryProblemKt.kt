/*
 * Keeps composable lambdas in one object so each is created only once. Two draw the
 * temporary-problem screen and the update button on the primary background with empty click
 * handlers. One lays out the content of a reload row.
 */
package com.syverix.coreui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.backgroundPrimary
import com.syverix.uneguimn.R

/**
 * Holds composable lambdas as singletons so that they stay the same across recompositions.
 */
object `ComposableSingletons$TemporaryProblemKt` {
  /**
   * Shows TemporaryProblem on the theme's primary background and passes a callback that does
   * nothing.
   */
  private val lambda_1: @Composable () -> Unit = {
    TemporaryProblem(Modifier.background(MaterialTheme.colorScheme.backgroundPrimary), {
    })
  }

  /**
   * Uses the same background plus 6 dp of padding around UpdatePageButton, again with a callback
   * that does nothing.
   */
  private val lambda_2: @Composable () -> Unit = {
    UpdatePageButton(Modifier.background(MaterialTheme.colorScheme.backgroundPrimary).padding(6.dp), {
    })
  }

  /**
   * Row content in order: the reload icon at the small icon size tinted with the brand color, a
   * gap of Dimens.size2x, then the common error button text in the same color with body2
   * typography. The icon has no content description, so only the text is read out.
   */
  internal val lambda_3: @Composable RowScope.() -> Unit = {
    Icon(ImageVector.vectorResource(R.drawable.ic_reload), null, Modifier.size(Dimens.iconSizeS), colorResource(R.color.brand_color))
    Spacer(Modifier.width(Dimens.size2x))
    val result: String = stringResource(R.string.common_error_btn)
    Text(result, color = colorResource(R.color.brand_color), style = AppTheme.typography.body2)
  }
}
