/*
 * Draws the app's top bar in Compose as a Material TopAppBar. The title slot and the navigation
 * slot are filled only when their arguments are non-null. Its colors come from the current
 * MaterialTheme color scheme plus the theme's textPrimary and iconPrimary extensions.
 */
package com.syverix.coreui.compose

import androidx.annotation.DrawableRes
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import com.syverix.theme.AppTheme
import com.syverix.theme.iconPrimary
import com.syverix.theme.textPrimary
import com.syverix.uneguimn.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppToolbar(
    title: String? = null,
    @DrawableRes iconRes: Int? = R.drawable.ic_back,
    onNavigationIconClickAction: (() -> Unit)? = null
) {
    // Read once here, so all three bar colors below come from the same scheme.
    val colors = MaterialTheme.colorScheme
    TopAppBar(
        title = {
            title?.let {
                // The title is kept to one line and ellipsized, so a long title never makes the
                // bar taller.
                Text(
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = AppTheme.typography.h3,
                    text = it
                )
            }
        },
        navigationIcon = {
            iconRes?.let {
                // With a null click action the icon still shows, but tapping it does nothing.
                // Passing iconRes = null is what hides it.
                IconButton(onClick = { onNavigationIconClickAction?.invoke() }) {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = it),
                        contentDescription = null
                    )
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colors.primary,
            titleContentColor = colors.textPrimary,
            navigationIconContentColor = colors.iconPrimary
        )
    )
}
