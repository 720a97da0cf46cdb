/*
 * Declares the presenter and view contract for the advert video step. The view binds a YouTube
 * link or a video with its local Uri, starts camera capture for a draft, toggles the video block
 * and shows a progress value.
 */
package tj.somon.somontj.presentation.createadvert.video

import android.net.Uri

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import tj.somon.somontj.model.advert.CloudinaryVideo
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView

interface AdVideoContract {

    interface Presenter : IAdBasePresenter

    /**
     * Each view command runs once on a view and is not restored when the view is recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    interface View : IBaseAdView {

        fun bindYoutube(link: String?)

        fun bindCloudinaryVideo(video: CloudinaryVideo?, localUri: Uri?)

        fun loadFromCamera(draftId: Int)

        fun bindVideoBlock(isVideoEnabled: Boolean, video: CloudinaryVideo?)

        fun showLoadingProgress(progress: Int)
    }

}
