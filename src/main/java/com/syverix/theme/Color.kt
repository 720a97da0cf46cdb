/*
 * Defines the app's raw color palette and exposes ColorScheme extension properties that resolve
 * each semantic role to a light or dark value. Each role getter calls isLight() on the scheme
 * every time it is read. A component reading colorScheme.textPrimary therefore follows the active
 * scheme without storing anything itself. The String extension at the end turns color strings from
 * outside into Compose colors, with transparent as the fallback.
 */
package com.syverix.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import androidx.core.graphics.toColorInt

// grayscale
val transparent = Color(0x00000000)
/**
 * Greyscale steps run from pure white at 0 to pure black at 900. The leading byte of each literal
 * is alpha, so FF means fully opaque.
 */
val greyscale0 = Color(0xFFFFFFFF)
val greyscale100 = Color(0xFFF2F3F7)
val greyscale200 = Color(0xFFE2E5EB)
val greyscale300 = Color(0xFFBBC1C7)
val greyscale400 = Color(0xFF969FA8)
val greyscale500 = Color(0xFF626C77)
val greyscale600 = Color(0xFF434A51)
val greyscale700 = Color(0xFF2C3135)
val greyscale800 = Color(0xFF1D2023)
val greyscale900 = Color(0xFF000000)
/**
 * Alpha byte 0x66 is 102 of 255, so this is black at about 40% opacity, for dimming content behind
 * a layer.
 */
val backgroundOverlay = Color(0x66000000)

private val decorRaspberry500 = Color(0xFFEA1F49)
private val decorRaspberry500_75 = Color(0xBFEA0000)

private val decorBanana700 = Color(0xFFF37F19)
private val decorBanana700_75 = Color(0xBFF37F19)
val decorBanana600 = Color(0xFFFAC031)

private val decorApple700 = Color(0xFF027722)
private val decorJewel = Color(0xFF136938)
val decorBlue100 = Color(0xFFE1F3FE)


/**
 * The applied text and icon colors alias greyscale constants rather than repeating literals, so
 * changing greyscale0 or greyscale800 moves them too.
 */
val textWhiteApplied = greyscale0
val textBlackApplied = greyscale800


private val iconWhiteApplied = textWhiteApplied
val iconBlackApplied = textBlackApplied

private val bgViewed = Color(0x801D2023)

private val greenYellow = Color(0xFFAFE30A)

val ColorScheme.brandColor get() = if (isLight()) brandColorLight else brandColorDark
/**
 * Background color
 */
val ColorScheme.backgroundPrimary get() = if (isLight()) backgroundPrimaryLight else backgroundPrimaryDark
val ColorScheme.backgroundSecondary get() = if (isLight()) backgroundSecondaryLight else backgroundSecondaryDark
val ColorScheme.backgroundSurfacePrimary get() = if (isLight()) backgroundSurfacePrimaryLight else backgroundSurfacePrimaryDark
val ColorScheme.backgroundTertiary get() = if (isLight()) backgroundTertiaryLight else backgroundTertiaryDark

/**
 * Text color
 */

val ColorScheme.textPrimary get() = if (isLight()) textPrimaryLight else textPrimaryDark
val ColorScheme.textSecondary get() = if (isLight()) textSecondaryLight else textSecondaryDark
val ColorScheme.textTertiary get() = if (isLight()) textTertiaryLight else textTertiaryDark
val ColorScheme.textPositive get() = if (isLight()) textPositiveLight else textPositiveDark
val ColorScheme.textWarning get() = if (isLight()) textWarningLight else textWarningDark
val ColorScheme.textNegative get() = if (isLight()) textNegativeLight else textNegativeDark
val ColorScheme.textPrimaryLink get() = if (isLight()) textPrimaryLinkLight else textPrimaryLinkDark

/**
 * Icon color
 */
val ColorScheme.iconPrimary get() = if (isLight()) iconPrimaryLight else iconPrimaryDark
val ColorScheme.iconSecondary get() = if (isLight()) iconSecondaryLight else iconSecondaryDark
val ColorScheme.iconTertiary get() = if (isLight()) iconTertiaryLight else iconTertiaryDark

/**
 * Surface color
 */
val ColorScheme.surfaceSecondary get() = if (isLight()) surfaceSecondaryLight else surfaceSecondaryDark


/**
 * Border color
 */
val ColorScheme.borderDefault get() = if (isLight()) borderDefaultLight else borderDefaultDark


/**
 * Button colors
 */
val ColorScheme.buttonBackground get() = if (isLight()) buttonBackgroundLight else buttonBackgroundDark

val ColorScheme.creditLabelBackground get() = if (isLight()) {
    greenYellow
} else {
    greenYellow
}
val ColorScheme.creditLabelText get() = if (isLight()) {
    greyscale900
} else {
    greyscale900
}


/**
 * Parses the string with toColorInt, which accepts forms such as "#RRGGBB" and "#AARRGGBB". For
 * example, "#80FF0000" gives red at alpha 0x80. Any exception, such as for "not-a-color", is
 * swallowed and yields transparent instead of propagating to the caller.
 */
fun String.toColorCompose(): Color {
    return try {
        Color(toColorInt())
    } catch (e: Throwable) {
        transparent
    }
}
