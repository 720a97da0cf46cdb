/*
 * Draws Material 3 buttons in the app's style: a filled one and one with a transparent container.
 * Each gets its height from a modifier, takes the theme's small shape and shows an optional icon
 * before its text. Both fall back to the brand color resource when no color is given, and both use
 * tertiary theme colors while disabled. ButtonIcon is shared by both buttons and can also be used
 * on its own.
 */
package com.syverix.coreui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.backgroundTertiary
import com.syverix.theme.bold
import com.syverix.theme.textTertiary
import com.syverix.theme.textWhiteApplied
import com.syverix.theme.transparent
import com.syverix.uneguimn.R

/**
 * Filled button, where a null containerColor falls back to the brand color resource; the fixed
 * height is chained after the caller's modifier.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String,
    height: Dp = Dimens.buttonSize,
    iconRes: Int? = null,
    containerColor: Color? = null,
    contentColor : Color = textWhiteApplied,
    textStyle: TextStyle = AppTheme.typography.subtitle1.bold,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(horizontal = Dimens.size4x),
    onClickAction: () -> Unit,
) {
    Button(
        onClick = onClickAction,
        modifier = modifier.height(height),
        enabled = enabled,
        shape = MaterialTheme.shapes.small,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor ?: colorResource(R.color.brand_color),
            contentColor = contentColor,
            disabledContainerColor = MaterialTheme.colorScheme.backgroundTertiary,
            disabledContentColor = MaterialTheme.colorScheme.textTertiary
        ),
        contentPadding = contentPadding,
    ) {
        // With a null iconRes nothing is drawn, so the text sits alone in the button's row.
        ButtonIcon(iconRes)
        Text(
            text = text,
            style = textStyle,
        )
    }
}

// TextButton extensions
@Composable
fun AppTextButton(
    modifier: Modifier = Modifier,
    text: String,
    height: Dp = Dimens.buttonSize,
    iconRes: Int? = null,
    enabled: Boolean = true,
    containerColor: Color? = null,
    textStyle: TextStyle = AppTheme.typography.subtitle1.bold,
    contentPadding: PaddingValues = PaddingValues(horizontal = Dimens.size4x),
    onClickAction: () -> Unit,
) {
    // Same layout as AppButton, but the container stays transparent while enabled and disabled,
    // and the containerColor argument colors the text and icon instead.
    Button(
        onClick = onClickAction,
        modifier = modifier.height(height),
        enabled = enabled,
        shape = MaterialTheme.shapes.small,
        colors = defaultTextButtonColors(containerColor),
        contentPadding = contentPadding,
    ) {
        ButtonIcon(iconRes)
        Text(
            text = text,
            style = textStyle,
        )
    }
}

/**
 * For example, AppTextButton(text = "x") with no color draws brand-colored text on a transparent
 * background.
 */
@Composable
private fun defaultTextButtonColors(color: Color?) = ButtonDefaults.buttonColors(
    containerColor = transparent,
    contentColor = color ?: colorResource(R.color.brand_color),
    disabledContainerColor = transparent,
    disabledContentColor = MaterialTheme.colorScheme.textTertiary
)

/**
 * The icon's contentDescription is null, so accessibility services rely on the button text alone.
 */
@Composable
fun ButtonIcon(
    iconRes: Int? = null,
    size: Dp = Dimens.size6x,
) {
    if (iconRes != null)
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(size)
        )
}
