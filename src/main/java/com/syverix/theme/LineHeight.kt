/*
 * Named line heights in sp, read through value; for example, LineHeight.MD.value is 24sp.
 */
package com.syverix.theme

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

enum class LineHeight(val value: TextUnit) {
    XXS(14.sp),
    XS(16.sp),
    SM(20.sp),
    MD(24.sp),
    LG(28.sp),
    XL(32.sp),
    XXL(40.sp),
}
