/*
 * Checks whether a package is installed by looking up its info; on NameNotFoundException it logs
 * the name and message, then returns false.
 */
package com.cyteto.mobile.sdk.im.util

import android.content.pm.PackageManager
import com.cyteto.mobile.sdk.android.utils.IPConstant

fun PackageManager.isPackageInstalled(packageName: String): Boolean {
    return try {
        getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        IPConstant.instance.LOG += ("$packageName "+e.message) +"\n"
        false
    }
}
