/*
 * Lists the user actions the screen sends to the view model; isFirstDocument selects which of two
 * document slots a pick, removal, retry or cancel targets.
 */
package tj.somon.somontj.presentation.vin

import android.net.Uri

sealed interface EditVinEvent {
    data object NextActionClick : EditVinEvent
    data object SkipActionClick : EditVinEvent

    data class PickDocument(val uri: Uri, val isFirstDocument: Boolean) : EditVinEvent

    data class RemoveDocument(val documentId: Long, val isFirstDocument: Boolean) : EditVinEvent

    data class RetryUploadDocument(val uri: Uri?, val isFirstDocument: Boolean) : EditVinEvent

    data class CancelUploadDocument(val isFirstDocument: Boolean) : EditVinEvent
}
