/*
 * Groups the app's named text styles, from headings h1 to h4 through body and caption variants,
 * into one read-only holder used by AppTheme.
 */
package com.syverix.theme

import androidx.compose.ui.text.TextStyle

class AppTypography (
    val h1: TextStyle,
    val h2: TextStyle,
    val h3: TextStyle,
    val h4: TextStyle,
    val title1: TextStyle,
    val subtitle1: TextStyle,
    val body1: TextStyle,
    val body2: TextStyle,
    val caption: TextStyle,
    val captionL: TextStyle,
    val captionMedium: TextStyle,
)
