/*
 * Defines the app's text styles as one AppTypography value built from TextSize and LineHeight
 * tokens, with every style in the SansSerif family, and maps that value onto the Material 3
 * Typography roles. SyverixAppTheme stores appTypography in AppTheme and passes the result of
 * toMaterial3Typography to MaterialTheme. Material components therefore read these styles by role,
 * while app code can use the AppTypography fields directly. bold and medium derive weight variants
 * from any style.
 */
package com.syverix.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * caption and subtitle1 are identical. body1 has the same size as h4 but a different line
 * height. Only captionMedium uses Medium weight and sets letterSpacing.
 */
val appTypography = AppTypography(
    h1 = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Normal,
        fontSize = TextSize.XXXL.value,
        lineHeight = LineHeight.XXL.value,
    ),
    h2 = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Normal,
        fontSize = TextSize.XXL.value,
        lineHeight = LineHeight.XL.value,
    ),
    h3 = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Normal,
        fontSize = TextSize.XL.value,
        lineHeight = LineHeight.LG.value,
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Normal,
        fontSize = TextSize.XS.value,
        lineHeight = LineHeight.XXS.value,
    ),
    title1 = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Normal,
        fontSize = TextSize.LG.value,
        lineHeight = LineHeight.MD.value,
    ),
    subtitle1 = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Normal,
        fontSize = TextSize.MD.value,
        lineHeight = LineHeight.MD.value,
    ),
    caption = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Normal,
        fontSize = TextSize.MD.value,
        lineHeight = LineHeight.MD.value,
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Normal,
        fontSize = TextSize.SM.value,
        lineHeight = LineHeight.SM.value,
    ),
    captionL = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Normal,
        fontSize = TextSize.SM.value,
        lineHeight = LineHeight.XS.value,
    ),
    h4 = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Normal,
        fontSize = TextSize.XS.value,
        lineHeight = LineHeight.XS.value,
    ),
    captionMedium = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Medium,
        fontSize = TextSize.XS.value,
        lineHeight = LineHeight.XS.value,
        letterSpacing = 0.sp,
    ),
)

/**
 * Several Material roles share one style: all display roles and headlineLarge use h1. h4 and
 * captionMedium are not mapped, so Material components never use them; they are reachable only through
 * AppTypography.
 */
fun AppTypography.toMaterial3Typography() = Typography(
    displayLarge = h1,
    displayMedium = h1,
    displaySmall = h1,
    headlineLarge = h1,
    headlineMedium = h2,
    headlineSmall = h3,
    titleLarge = title1,
    titleMedium = title1,
    titleSmall = subtitle1,
    bodyLarge = body1,
    bodyMedium = body2,
    bodySmall = body2,
    labelLarge = captionL,
    labelMedium = caption,
    labelSmall = caption,
)

/**
 * Returns a copy with Bold weight and includeFontPadding turned off, keeping the size, line height
 * and family. It replaces any platformStyle the receiver had rather than merging into it. For
 * example, appTypography.h1.bold keeps the XXXL size and XXL line height and changes only the
 * weight and font padding.
 */
val TextStyle.bold get() = copy(fontWeight = FontWeight.Bold, platformStyle = PlatformTextStyle(includeFontPadding = false))
/**
 * Works like bold but sets Medium weight. Applied to captionMedium, which is already Medium, only
 * the platform style changes.
 */
val TextStyle.medium get() = copy(fontWeight = FontWeight.Medium, platformStyle = PlatformTextStyle(includeFontPadding = false))
