/*
 * Declares the contract for the VIN photo step. The view binds two photo slots, reports upload and
 * removal failures with the uri or document id and which slot failed, toggles the next button and
 * opens the next screen.
 */
package tj.somon.somontj.presentation.createadvert.vin

import android.net.Uri

import moxy.viewstate.strategy.alias.AddToEnd
import moxy.viewstate.strategy.alias.OneExecution

import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView

interface AdVinContract {

    /**
     * Methods default to one execution; the two photo binds are kept and replayed to a view that
     * attaches later.
     */
    @OneExecution
    interface View : IBaseAdView {
        @AddToEnd
        fun bindFirstPhoto(url: String? = null)

        @AddToEnd
        fun bindSecondPhoto(url: String? = null)

        fun showVinUploadError(throwable: Throwable, uri: Uri, isFirstImage: Boolean)

        fun showVinRemovingError(throwable: Throwable, documentId: Long, isFirstImage: Boolean)

        fun openNextScreen(
            draftItemId: Int,
            type: AdType,
            isEditMode: Boolean,
            isFromAllCategory: Boolean
        )

        fun changeNextButtonState(isEnable: Boolean)

    }

    interface Presenter : IAdBasePresenter
}
