/*
 * Central spacing and size constants for Compose layouts, read as Dimens.name from any composable.
 */
package com.syverix.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Dimens {
    val size1dp: Dp = 1.dp

    /**
     * The sizeNx steps follow a 4dp grid of N times 4dp. For example, size5x is 5 × 4 = 20dp and
     * size20x is 80dp.
     */
    val size0x: Dp = 0.dp
    val size1x: Dp = 4.dp
    val size2x: Dp = 8.dp
    val size3x: Dp = 12.dp
    val size4x: Dp = 16.dp
    val size5x: Dp = 20.dp
    val size6x: Dp = 24.dp
    val size7x: Dp = 28.dp
    val size8x: Dp = 32.dp
    val size9x: Dp = 36.dp
    val size10x: Dp = 40.dp
    val size11x: Dp = 44.dp
    val size12x: Dp = 48.dp
    private val size13x: Dp = 52.dp
    val size14x: Dp = 56.dp
    val size15x: Dp = 60.dp
    val size16x: Dp = 64.dp
    val size17x: Dp = 68.dp
    val size18x: Dp = 72.dp
    private val size19x: Dp = 76.dp
    val size20x: Dp = 80.dp

    private val topBarHeight: Dp = 40.dp

    val customGalleyWidth: Dp = 184.dp
    private val companyLogoWidth: Dp = 150.dp
    val companyLogoHeight: Dp = 50.dp

    private val topLabelHeight: Dp = 26.dp
    val drawAreaBorder: Dp = 3.dp
    /**
     * Icon sizes share values with grid steps: iconSize at 24dp equals size6x, and iconSizeL at
     * 32dp equals size8x.
     */
    val iconSizeXXXL: Dp = 80.dp
    private val iconSizeXXL: Dp = 64.dp
    private val iconSizeXL: Dp = 48.dp
    val iconSizeL: Dp = 32.dp
    val iconSize: Dp = 24.dp
    val iconSizeS: Dp = 16.dp
    val buttonSize: Dp = 56.dp
}
