/*
 * Holds mutable global theme values, defaulting to the dark scheme and appTypography.
 */
package com.syverix.theme

import androidx.compose.material3.ColorScheme

object AppTheme {
    var colors: ColorScheme = darkScheme
    var typography: AppTypography = appTypography
}
