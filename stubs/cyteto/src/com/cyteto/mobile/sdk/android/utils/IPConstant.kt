// Stand-in for the cyteto SDK's IPConstant: the SDK's shared settings holder; the app uses its LOG text.
package com.cyteto.mobile.sdk.android.utils

class IPConstant private constructor() {

    /** Diagnostic text the SDK helpers append to. */
    @Suppress("PropertyName")
    var LOG: String = ""

    companion object {
        @JvmStatic
        val instance: IPConstant by lazy { IPConstant() }
    }
}
