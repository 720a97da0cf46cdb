/*
 * Drives the VIN document photo step of advert creation. onAttach restores the two slots from the
 * draft. An upload or deletion goes through CommonRepository, and after each success both
 * draftItem.vinDocuments and the two-slot vinDocumentsIds are rewritten in one Realm transaction
 * before the matching slot is rebound. firstDocument and secondDocument mirror the slots in memory
 * and are read whenever the lists are rebuilt, so onAttach must fill them before any upload or
 * removal. The next button is enabled while either slot holds a document, and is rechecked when
 * each request ends, whether it succeeded or failed.
 */
package tj.somon.somontj.presentation.createadvert.vin

import android.net.Uri
import io.reactivex.rxkotlin.subscribeBy
import io.realm.RealmList
import javax.inject.Inject
import moxy.InjectViewState
import tj.somon.somontj.model.advert.Vin
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter
import tj.somon.somontj.statistic.EventTracker

/**
 * Keeps up to two VIN document photos for the draft. draftItem.vinDocumentsIds is a two-slot list:
 * index 0 is the first photo, any later index the second, and invalidId marks an empty slot.
 * draftItem.vinDocuments holds only the documents actually present.
 */
@InjectViewState
class AdVinPresenter @Inject constructor(
    commonRepository: CommonRepository,
    eventTracker: EventTracker,
    schedulers: SchedulersProvider
) : BaseAdPresenter<AdVinContract.View>(schedulers = schedulers, commonRepository = commonRepository, eventTracker = eventTracker), AdVinContract.Presenter {

    /**
     * Slot 0 in memory; onAttach rebuilds it from the draft, and every rewrite of the draft lists
     * reads it to keep the other slot intact.
     */
    private var firstDocument: Vin? = null
    /**
     * Only stored here and passed on to openNextScreen.
     */
    private var isFromAllCategories: Boolean = false
    /**
     * Slot 1 in memory, kept the same way as firstDocument.
     */
    private var secondDocument: Vin? = null
    /**
     * Marks an empty slot in vinDocumentsIds, so that slot positions stay fixed at two.
     */
    private val invalidId: AdVinDocumentId = -1

    override fun onAttach() {

        // Both slots are cleared first, so a document that is no longer in the draft does not
        // carry over into a new attach.
        firstDocument = null
        secondDocument = null

        draftItem.vinDocumentsIds
                .forEachIndexed { index, vinDocumentId ->
                    if (vinDocumentId != invalidId) {
                        // When no document matches the id, that slot is neither bound nor filled,
                        // and the button then treats it as empty.
                        draftItem.vinDocuments.find { vinDocument ->
                            vinDocument.documentId == vinDocumentId
                        }?.let { document ->
                            if (index == 0) {
                                firstDocument = document
                                viewState.bindFirstPhoto(document.previewImage)
                            } else {
                                secondDocument = document
                                viewState.bindSecondPhoto(document.previewImage)
                            }
                        }
                    } else {
                        // invalidId binds the slot with no preview.
                        if (index == 0) {
                            viewState.bindFirstPhoto()
                        } else {
                            viewState.bindSecondPhoto()
                        }
                    }
                }

        // Runs after the loop so the button reflects both slots; for example, ids [-1, 42] with
        // document 42 present enable it.
        this.checkButtonState()
    }

    /**
     * True when at least one slot holds a document, whichever slot it is.
     */
    private fun checkButtonState() = viewState.changeNextButtonState(
            firstDocument != null || secondDocument != null
    )

    /**
     * screenTitle is not used here; the next screen gets the draft id, type, edit flag and origin
     * flag.
     */
    override fun goToNextScreen(screenTitle: String?) {
        viewState.openNextScreen(draftItem.id, type, isEditMode, isFromAllCategories)
    }

    fun bindFirstPhoto(uri: Uri) {
        handleVinDocumentUploadingImage(uri)
    }

    fun bindSecondPhoto(uri: Uri) {
        handleVinDocumentUploadingImage(uri, false)
    }

    /**
     * The upload result replaces the chosen slot while the other slot is kept as it is in memory;
     * progress and the button recheck run on success and on error alike.
     */
    private fun handleVinDocumentUploadingImage(uri: Uri, isFirstVinDocument: Boolean = true) {

        // sendVin runs on the io scheduler, and results arrive on the ui scheduler, where
        // viewState and realm are used.
        val vinDocumentSingle = commonRepository.sendVin(uri)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { viewState.showLoadingProgress(true) }
                .doFinally {
                    viewState.showLoadingProgress(false)
                    checkButtonState()
                }

        addToDisposable(vinDocumentSingle.subscribeBy(
                onError = {
                    viewState.showVinUploadError(
                            throwable = it,
                            uri = uri,
                            isFirstImage = isFirstVinDocument
                    )
                },
                onSuccess = {
                    realm.beginTransaction()

                    val vinDocuments = RealmList<Vin>()
                    val vinDocumentsIds = RealmList<AdVinDocumentId>()

                    if (isFirstVinDocument) {
                        // copyToRealm stores the returned Vin in Realm, and the managed copy is
                        // what goes into the draft; uploading 7 while slot 1 holds 9 gives
                        // vinDocuments [7, 9] and ids [7, 9], while an empty slot 1 gives [7] and
                        // [7, -1].
                        firstDocument = realm.copyToRealm(it)
                        firstDocument?.let { firstDocument -> vinDocuments.add(firstDocument) }
                        secondDocument?.let { secondDocument -> vinDocuments.add(secondDocument) }
                        draftItem.vinDocuments = vinDocuments

                        vinDocumentsIds.add(it.documentId)
                        vinDocumentsIds.add(secondDocument?.documentId ?: invalidId)
                        draftItem.vinDocumentsIds = vinDocumentsIds
                    } else {
                        // With slot 0 empty, uploading 9 here gives vinDocuments [9] and ids [-1,
                        // 9], so the position of 9 is kept.
                        secondDocument = realm.copyToRealm(it)
                        firstDocument?.let { firstDocument -> vinDocuments.add(firstDocument) }
                        secondDocument?.let { secondDocument -> vinDocuments.add(secondDocument) }
                        draftItem.vinDocuments = vinDocuments

                        vinDocumentsIds.add(firstDocument?.documentId ?: invalidId)
                        vinDocumentsIds.add(it.documentId)
                        draftItem.vinDocumentsIds = vinDocumentsIds
                    }

                    realm.commitTransaction()

                    if (isFirstVinDocument) {
                        // The view is bound only after the commit, using the server result's
                        // preview.
                        viewState.bindFirstPhoto(it.previewImage)
                    } else {
                        viewState.bindSecondPhoto(it.previewImage)
                    }
                }
        ))
    }

    fun removeFirstPhotoClick() {
        // Does nothing while slot 0 is empty, since there is no id to delete.
        firstDocument?.documentId?.let { handleVinDocumentRemoving(it, isFirstVinDocument = true) }
    }

    fun removeSecondPhotoClick() {
        secondDocument?.documentId?.let { handleVinDocumentRemoving(it, isFirstVinDocument = false) }
    }

    fun onSkipActionClick(screenTitle: String) {
        // Only the draft is reset, to no documents and two empty slots; no removeVin request is
        // sent for documents already uploaded, and the next screen opens from inside the
        // transaction block.
        realm.executeTransaction {
            draftItem.vinDocuments = RealmList()
            draftItem.vinDocumentsIds = RealmList(invalidId, invalidId)
            goToNextScreen(screenTitle)
        }
    }

    /**
     * The server deletion must complete before the slot is cleared locally; on error the slot and
     * the draft stay unchanged, and the id goes to the view with the slot flag.
     */
    private fun handleVinDocumentRemoving(vinDocumentId: Long, isFirstVinDocument: Boolean) {
        val vinDocumentObservable = commonRepository.removeVin(vinDocumentId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { viewState.showLoadingProgress(true) }
                .doFinally {
                    viewState.showLoadingProgress(false)
                    checkButtonState()
                }

        addToDisposable(vinDocumentObservable.subscribeBy(
                onError = { throwable ->
                    viewState.showVinRemovingError(
                            throwable = throwable,
                            documentId = vinDocumentId,
                            isFirstImage = isFirstVinDocument
                    )
                },
                onComplete = {
                    realm.beginTransaction()

                    val vinDocuments = RealmList<Vin>()
                    val vinDocumentsIds = RealmList<AdVinDocumentId>()

                    if (isFirstVinDocument) {
                        // Removing the first of [7, 9] leaves vinDocuments [9] and ids [-1, 9], so
                        // slot 1 keeps its position.
                        firstDocument = null
                        secondDocument?.let { secondVinDocument -> vinDocuments.add(secondVinDocument) }
                        draftItem.vinDocuments = vinDocuments

                        vinDocumentsIds.add(invalidId)
                        vinDocumentsIds.add(secondDocument?.documentId ?: invalidId)
                        draftItem.vinDocumentsIds = vinDocumentsIds
                    } else {
                        secondDocument = null
                        firstDocument?.let { firstVinDocument -> vinDocuments.add(firstVinDocument) }
                        draftItem.vinDocuments = vinDocuments

                        // Removing the second of [7, 9] leaves vinDocuments [7] and ids [7, -1].
                        vinDocumentsIds.add(firstDocument?.documentId ?: invalidId)
                        vinDocumentsIds.add(invalidId)
                        draftItem.vinDocumentsIds = vinDocumentsIds
                    }

                    realm.commitTransaction()

                    if (isFirstVinDocument) {
                        // The slot is bound with no preview only after the commit.
                        viewState.bindFirstPhoto()
                    } else {
                        viewState.bindSecondPhoto()
                    }
                }
        ))
    }

    /**
     * Repeats an upload for a uri and slot flag, the same pair that showVinUploadError receives.
     */
    fun reloadVinDocumentUploading(uri: Uri, isFirstVinDocument: Boolean) {
        handleVinDocumentUploadingImage(uri, isFirstVinDocument)
    }

    /**
     * Repeats a removal for a document id and slot flag, the same pair that showVinRemovingError
     * receives.
     */
    fun reloadVinDocumentRemoving(vinDocumentId: AdVinDocumentId, isFirstVinDocument: Boolean) {
        handleVinDocumentRemoving(vinDocumentId, isFirstVinDocument)
    }

    fun setIsFromAllCategories(isFromAllCategories: Boolean) {
        this.isFromAllCategories = isFromAllCategories
    }
}
