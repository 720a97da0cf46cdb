/*
 * Holds the light-scheme values that the ColorScheme getters pick when isLight() is true. Most of
 * them alias the shared greyscale palette, so they stay in step with it.
 */
package com.syverix.theme

import androidx.compose.ui.graphics.Color

/**
 * light
 */

/**
 * Gradient 'liner' background colors
 */
private val gradientLinerStartLight = Color(0x00000000)
private val gradientLinerMiddleLight = Color(0x00000000)
/**
 * Alpha 0xD9 is 217 of 255, about 85% black, so the gradient fades from fully transparent to
 * nearly opaque.
 */
private val gradientLinerEndLight = Color(0xD9000000)






val backgroundPrimaryLight = greyscale0
val backgroundSurfacePrimaryLight = greyscale0


val backgroundSecondaryLight = greyscale100
val backgroundTertiaryLight = greyscale200
val buttonBackgroundLight = greyscale200
val backgroundInvertedLight = Color(0xFF1D2023)
val backgroundStrokeLight = Color(0x80BCC3D0)

val surfacePrimaryLight = greyscale0
val surfaceSecondaryLight = greyscale0

/**
 * Text color
 */
val textPrimaryLight = greyscale800
val textSecondaryLight = greyscale500
/**
 * copy keeps greyscale800's RGB and sets alpha to 0.13, giving a faint tint of the primary text
 * color.
 */
val textTertiaryLight = greyscale800.copy(alpha = 0.13f)
val textInvertedLight = greyscale0
val textPositiveLight = Color(0xFF12B23F)
val textWarningLight = Color(0xFFFAC031)
val textNegativeLight = Color(0xFFE80000)
val textPrimaryLinkLight = Color(0xFF007CFF)

/**
 * Icon color
 */
val iconPrimaryLight = greyscale800
val iconSecondaryLight = greyscale400
val iconTertiaryLight = greyscale300
private val iconInvertedLight = greyscale0

/**
 * Border color
 */
val borderDefaultLight = greyscale200
private val borderActiveLight = greyscale800
private val borderDisableLight = greyscale100

val brandColorLight = Color(0xFF136938)
