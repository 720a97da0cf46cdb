/*
 * Describes the edit-VIN screen state: the two document slots, the uris of failed uploads, and the
 * loading and Next-button flags, passed to the base as not finished.
 */
package tj.somon.somontj.presentation.vin

import android.net.Uri
import tj.somon.somontj.model.advert.Vin
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class EditVinState(isFinishedState: Boolean) : BaseState(isFinishedState) {

    data class UiState(
        val isLoadingState: Boolean = false,
        val isNextActionEnable: Boolean = false,
        val firstDocument: Vin? = null,
        val secondDocument: Vin? = null,
        val firstUploadDocumentUri: Uri? = null,
        val secondUploadDocumentUri: Uri? = null,
    ) : EditVinState(false)
}
