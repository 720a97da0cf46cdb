/*
 * Named font sizes in sp; TextSize.MD.value gives 16sp, which scales with the user's font setting.
 */
package com.syverix.theme

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

enum class TextSize(val value: TextUnit) {
    XS(12.sp),
    SM(14.sp),
    MD(16.sp),
    LG(18.sp),
    XL(20.sp),
    XXL(24.sp),
    XXXL(30.sp),
}
