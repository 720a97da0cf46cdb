/*
 * Defines the dark palette's semantic colors, mostly as aliases of greyscale steps, with literal
 * ARGB values for status, link, stroke and brand colors. Several background, surface and border
 * roles reuse the same greyscale step, so they share one color. The private entries are visible
 * only within this file.
 */
package com.syverix.theme

import androidx.compose.ui.graphics.Color

val backgroundPrimaryDark = greyscale800
val backgroundSecondaryDark = greyscale700
val backgroundSurfacePrimaryDark = greyscale700
val backgroundTertiaryDark = greyscale600
val buttonBackgroundDark = greyscale400
val textPrimaryDark = greyscale200
val textSecondaryDark = greyscale400
val textTertiaryDark = greyscale500
val textInvertedDark = greyscale900
val textPositiveDark = Color(0xFF74DF8B)
val textWarningDark = Color(0xFFFAD67D)
val textNegativeDark = Color(0xFFFFA080)
val textPrimaryLinkDark = Color(0xFF45B6FC)
val iconPrimaryDark = greyscale0
val iconSecondaryDark = greyscale400
val iconTertiaryDark = greyscale500
private val iconInvertedDark = greyscale900
val backgroundInvertedDark = greyscale0
val backgroundStrokeDark = Color(0x807F8C99)
val surfacePrimaryDark = greyscale700
val surfaceSecondaryDark = greyscale600
val borderDefaultDark = greyscale600
private val borderActiveDark = greyscale200
private val borderDisableDark = greyscale700
val brandColorDark = Color(0xFF80D998)
