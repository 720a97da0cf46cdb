/*
 * Edits the two VIN document slots of one advert stored in Realm. A picked image goes to the
 * repository's sendVin upload on the io scheduler. Each success, removal or cancel rebuilds the
 * documents list and the parallel ids list, where position 0 stands for the first slot and
 * position 1 for the second, then pushes a fresh UiState. The advert's document fields are set
 * only on the Skip and Next events.
 */
package tj.somon.somontj.presentation.vin

import android.net.Uri
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxkotlin.subscribeBy
import io.realm.Realm
import tj.somon.somontj.extension.toRealList
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.advert.Vin
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.realm.SafeRealm
import tj.somon.somontj.ui.settings.vw.BaseViewModel

class EditVinViewModel @AssistedInject constructor(
    @Assisted private val advertId: Int,
    private val commonRepository: CommonRepository,
    private val schedulers: SchedulersProvider,
) : BaseViewModel<EditVinEvent, EditVinState>() {

    private val realm: Realm = SafeRealm.get().realm
    /**
     * Marks an empty slot in ids.
     */
    private val invalidId: Long = -1
    /**
     * Null when no AdItem with this id is stored; every later write to it is then skipped by the
     * safe calls.
     */
    private val advert = realm.where(AdItem::class.java)
        .equalTo("id", advertId)
        .findFirst()

    /**
     * Working copy of the advert's documents that each handler rebuilds; empty when the advert is
     * missing.
     */
    private val documents: MutableList<Vin> = (advert?.vinDocuments ?: emptyList()).toMutableList()

    // Without stored ids, the ids of the first two documents are used
    private val ids: MutableList<Long> = (advert?.vinDocumentsIds ?: emptyList()).toMutableList()
        .ifEmpty { documents.firstOrNull()?.documentId.let { mutableListOf(it ?: invalidId, if (documents.size > 1) documents[1].documentId else invalidId) } }

    /**
     * Initializers run in declaration order, so these must stay below ids and documents, and
     * uiState must stay below them, because isNextActionEnable reads these two fields.
     */
    private var firstDocument: Vin? = getDefaultDocument(true)
    private var secondDocument: Vin? = getDefaultDocument(false)

    private var uiState: EditVinState.UiState = EditVinState.UiState(
        firstDocument = firstDocument,
        secondDocument = secondDocument,
        isNextActionEnable = isNextActionEnable()
    )

    /**
     * Finds the document whose id sits at position 0 of ids for the first slot, or at position 1
     * for the second. For example, ids [12, 5] gives the document with id 12 for the first slot
     * and the one with id 5 for the second. Returns null when ids has no entry at that position or
     * when no document matches.
     */
    private fun getDefaultDocument(isFirstDocument: Boolean = true): Vin? {
        for ((index, documentId) in ids.withIndex()) {
            return when {
                isFirstDocument && index == 0 -> documents.firstOrNull {
                    it.documentId == documentId
                }
                !isFirstDocument && index == 1 -> documents.firstOrNull {
                    it.documentId == documentId
                }
                else -> continue
            }
        }
        return null
    }

    /**
     * A retry without a uri does nothing.
     */
    override fun processUIEvent(event: EditVinEvent) {
        when (event) {
            is EditVinEvent.CancelUploadDocument ->
                handleCancelUploadDocument(event.isFirstDocument)
            is EditVinEvent.PickDocument ->
                handleVinDocumentUploadingImage(event.uri, event.isFirstDocument)
            is EditVinEvent.RemoveDocument -> handleDocumentRemoving(event.isFirstDocument)
            is EditVinEvent.RetryUploadDocument ->
                event.uri?.let { handleVinDocumentUploadingImage(it, event.isFirstDocument) }
            is EditVinEvent.SkipActionClick -> realm.executeTransaction {
                // Skip empties both lists before the write, so the advert is saved with no
                // documents and no ids.
                clearDocuments()
                advert?.vinDocuments = documents.toRealList()
                advert?.setVinDocumentsIds(ids.toRealList())
            }
            is EditVinEvent.NextActionClick -> realm.executeTransaction {
                // Next saves the in-memory lists as they stand.
                advert?.vinDocuments = documents.toRealList()
                advert?.setVinDocumentsIds(ids.toRealList())
            }
        }
    }

    /**
     * Empties one slot and rebuilds both lists from the other slot, copying its document into
     * Realm inside the transaction. ids always ends with two entries, with -1 for the removed
     * slot; removing the second slot while firstDocument has id 7 gives [7, -1].
     */
    private fun handleDocumentRemoving(isFirstDocument: Boolean) {
        realm.executeTransaction {
            clearDocuments()
            if (isFirstDocument) {
                firstDocument = null
                secondDocument?.let { documents.add(realm.copyToRealm(it)) }
                ids.add(invalidId)
                ids.add(uiState.secondDocument?.documentId ?: invalidId)
            } else {
                secondDocument = null
                firstDocument?.let { documents.add(realm.copyToRealm(it)) }
                ids.add(firstDocument?.documentId ?: invalidId)
                ids.add(invalidId)
            }
            // Evaluated after the slot is nulled, so Next stays enabled only if the other slot
            // still holds a document.
            uiState = uiState.copy(
                isLoadingState = false,
                isNextActionEnable = isNextActionEnable(),
                firstDocument = firstDocument,
                secondDocument = secondDocument,
            )
            sendStateToUi(uiState)
        }
    }

    /**
     * Every rebuild starts here, so neither list keeps entries from the previous state.
     */
    private fun clearDocuments() {
        ids.clear()
        documents.clear()
    }

    /**
     * Uploads off the main thread and handles the result on the ui scheduler. The loading flag
     * goes out in a copy only, so uiState itself never holds true, and states sent later from it
     * show no loader.
     */
    private fun handleVinDocumentUploadingImage(uri: Uri, isFirstDocument: Boolean) {
        commonRepository.sendVin(uri)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { sendStateToUi(uiState.copy(isLoadingState = true)) }
            .subscribeBy(
                onError = { handleUploadDocumentError(isFirstDocument, uri) },
                onSuccess = { result -> handleSuccessDocumentUploadingResult(isFirstDocument, result) }
            )
            .connect()
    }

    /**
     * Stores the upload as a Realm-managed copy in its slot, re-copies the other slot's document,
     * and rebuilds ids in slot order. A first-slot result with id 9 while the second slot holds id
     * 4 gives [9, 4]. The UI gets the returned result, and that slot's saved uri is cleared.
     */
    private fun handleSuccessDocumentUploadingResult(isFirstDocument: Boolean, result: Vin) {
        realm.executeTransaction {
            clearDocuments()
            if (isFirstDocument) {
                firstDocument = realm.copyToRealm(result)
                firstDocument?.let { documents.add(it) }
                secondDocument?.let { documents.add(realm.copyToRealm(it)) }
                ids.add(result.documentId)
                ids.add(secondDocument?.documentId ?: invalidId)
            } else {
                secondDocument = realm.copyToRealm(result)
                firstDocument?.let { documents.add(realm.copyToRealm(it)) }
                secondDocument?.let { documents.add(it) }
                ids.add(firstDocument?.documentId ?: invalidId)
                ids.add(result.documentId)
            }
            uiState = uiState.copy(
                isLoadingState = false,
                isNextActionEnable = isNextActionEnable(),
                firstDocument = if (isFirstDocument) result else firstDocument,
                secondDocument = if (isFirstDocument) secondDocument else result,
                firstUploadDocumentUri = if (isFirstDocument) null else uiState.firstUploadDocumentUri,
                secondUploadDocumentUri = if (isFirstDocument) uiState.secondUploadDocumentUri else null
            )
            sendStateToUi(uiState)
        }
    }

    /**
     * Keeps the failed uri in that slot's field of the state; documents, ids and the other slot's
     * uri are untouched.
     */
    private fun handleUploadDocumentError(isFirstDocument: Boolean, uri: Uri?) {
        uiState = uiState.copy(
            firstUploadDocumentUri = if (isFirstDocument) uri else uiState.firstUploadDocumentUri,
            secondUploadDocumentUri = if (isFirstDocument) uiState.secondUploadDocumentUri else uri
        )
        sendStateToUi(uiState)
    }

    /**
     * The in-memory slot, ids, documents and the UI change here; the advert is left as it is.
     */
    private fun handleCancelUploadDocument(isFirstDocument: Boolean) {
        firstDocument = if (isFirstDocument) null else firstDocument
        secondDocument = if (isFirstDocument) secondDocument else null
        clearDocuments()
        firstDocument?.let { documents.add(it) }
        secondDocument?.let { documents.add(it) }
        // Again two entries with -1 for the cancelled slot; cancelling the first slot while the
        // second holds id 7 gives [-1, 7]. No transaction is used and nothing is copied into Realm
        // here.
        ids.add(firstDocument?.documentId ?: invalidId)
        ids.add(secondDocument?.documentId ?: invalidId)
        uiState = uiState.copy(
            isNextActionEnable = isNextActionEnable(),
            firstDocument = firstDocument,
            secondDocument = secondDocument,
            firstUploadDocumentUri = if (isFirstDocument) null else uiState.firstUploadDocumentUri,
            secondUploadDocumentUri = if (isFirstDocument) uiState.secondUploadDocumentUri else null
        )
        sendStateToUi(uiState)
    }

    private fun isNextActionEnable() = firstDocument != null || secondDocument != null

    /**
     * Returns whatever uiState currently holds, which starts as the state built from the stored
     * documents.
     */
    override fun getDefaultScreenState(): EditVinState = uiState

    /**
     * Takes the advert id when the view model is created, while Dagger supplies the repository and
     * schedulers.
     */
    @AssistedFactory
    interface Factory {
        fun create(advertId: Int): EditVinViewModel
    }
}
