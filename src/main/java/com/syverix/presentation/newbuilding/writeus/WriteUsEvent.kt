/*
 * User actions the write-us screen sends to its view model.
 */
package com.syverix.presentation.newbuilding.writeus

sealed class WriteUsEvent {

    object Back : WriteUsEvent()
}
