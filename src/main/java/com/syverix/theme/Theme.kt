/*
 * Builds one light and one dark Material 3 color scheme from named color tokens and installs one
 * of them, together with appTypography, through SyverixAppTheme. SyverixAppTheme also writes the
 * chosen scheme and typography into AppTheme before handing them to MaterialTheme, so AppTheme
 * holds whatever the latest composition chose. isLight and mapBoxStyle read a scheme back to
 * choose a map style.
 */
package com.syverix.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Many roles share one token here. Each container equals its base color and background equals
 * primary. All five surfaceContainer levels use backgroundSurfacePrimaryLight, so components that
 * pick different container levels show the same color. Because the value is private, other code
 * reaches it only through isLight.
 */
private val lightScheme = lightColorScheme(
    primary = backgroundPrimaryLight,
    onPrimary = textPrimaryLight,
    primaryContainer = backgroundPrimaryLight,
    onPrimaryContainer = textPrimaryLight,
    secondary = backgroundSecondaryLight,
    onSecondary = textSecondaryLight,
    secondaryContainer = backgroundSecondaryLight,
    onSecondaryContainer = textSecondaryLight,
    tertiary = backgroundTertiaryLight,
    onTertiary = textTertiaryLight,
    tertiaryContainer = backgroundTertiaryLight,
    onTertiaryContainer = textTertiaryLight,
    background = backgroundPrimaryLight,
    onBackground = textPrimaryLight,
    surface = backgroundSurfacePrimaryLight,
    onSurface = textPrimaryLight,
    surfaceVariant = surfacePrimaryLight,
    onSurfaceVariant = textPrimaryLight,
    outline = backgroundStrokeLight,
    outlineVariant = backgroundStrokeLight,
    inverseSurface = backgroundInvertedLight,
    inverseOnSurface = textInvertedLight,
    inversePrimary = backgroundInvertedLight,
    surfaceContainerLowest = backgroundSurfacePrimaryLight,
    surfaceContainerLow = backgroundSurfacePrimaryLight,
    surfaceContainer = backgroundSurfacePrimaryLight,
    surfaceContainerHigh = backgroundSurfacePrimaryLight,
    surfaceContainerHighest = backgroundSurfacePrimaryLight,
)

/**
 * Mirrors lightScheme role for role, using the dark tokens. It is internal rather than private, so
 * other code in the module can refer to it directly.
 */
internal val darkScheme = darkColorScheme(
    primary = backgroundPrimaryDark,
    onPrimary = textPrimaryDark,
    primaryContainer = backgroundPrimaryDark,
    onPrimaryContainer = textPrimaryDark,
    secondary = backgroundSecondaryDark,
    onSecondary = textSecondaryDark,
    secondaryContainer = backgroundSecondaryDark,
    onSecondaryContainer = textSecondaryDark,
    tertiary = backgroundTertiaryDark,
    onTertiary = textTertiaryDark,
    tertiaryContainer = backgroundTertiaryDark,
    onTertiaryContainer = textTertiaryDark,
    background = backgroundPrimaryDark,
    onBackground = textPrimaryDark,
    surface = backgroundSurfacePrimaryDark,
    onSurface = textPrimaryDark,
    surfaceVariant = surfacePrimaryDark,
    onSurfaceVariant = textPrimaryDark,
    outline = backgroundStrokeDark,
    outlineVariant = backgroundStrokeDark,
    inverseSurface = backgroundInvertedDark,
    inverseOnSurface = textInvertedDark,
    inversePrimary = backgroundInvertedDark,
    surfaceContainerLowest = backgroundSurfacePrimaryDark,
    surfaceContainerLow = backgroundSurfacePrimaryDark,
    surfaceContainer = backgroundSurfacePrimaryDark,
    surfaceContainerHigh = backgroundSurfacePrimaryDark,
    surfaceContainerHighest = backgroundSurfacePrimaryDark,
)

/**
 * Returns true when the receiver is == to lightScheme. mapBoxStyle relies on this check to choose
 * between its light and dark styles.
 */
fun ColorScheme.isLight(): Boolean = this == lightScheme

fun ColorScheme.mapBoxStyle(style: String): String {
    // The argument is only compared against the satellite style and is never returned. That one
    // input maps to a fixed satellite style. Every other string, the empty string included, is
    // replaced by the light or dark style that isLight picks. So for any receiver other than
    // lightScheme, a non-satellite input yields the last string.
    return when (style) {
        "mapbox://styles/mapbox/standard-satellite" -> "mapbox://styles/sample-account/cm79t544l001k01sdg3t068d2"
        else -> if (this.isLight()) "mapbox://styles/sample-account/cm9la8wa9004a01qshquka0mn" else "mapbox://styles/sample-account/cm9la83qw00xx01qugh7t622d"
    }
}

@Composable
fun SyverixAppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        darkTheme -> darkScheme
        else -> lightScheme
    }

    // These assignments come before the MaterialTheme call so that the lines below read back the
    // values just chosen, not the previous ones. They repeat on each recomposition.
    AppTheme.colors = colorScheme
    AppTheme.typography = appTypography

    MaterialTheme(
        colorScheme = AppTheme.colors,
        typography = AppTheme.typography.toMaterial3Typography(),
        content = content,
    )
}
