/*
 * One-off events that the view model emits for the fragment to handle.
 */
package com.syverix.presentation.emongolia

sealed class EmongoliaEffect {

    class OpenLink(val redirectUrl: String) : EmongoliaEffect()

    class OpenLogin() : EmongoliaEffect()
}
