/*
 * Shows a star-rating feedback dialog, limited to one attempt every 3 seconds and gated by stored
 * preference flags and an application-wide skip flag. Tapping a star updates the countOfStars
 * field and redraws the stars. Submit shows a spinner and sends a FeedbackModel built from the
 * rating, the typed text, and device and locale data through the interactor. When the send
 * finishes, it records the rating in preferences, calls the Play review callback for 4 or 5 stars,
 * and dismisses the dialog. The throttle time, the rating and the pending request live on the
 * manager, so they outlive any single dialog.
 */
package tj.somon.somontj.ui.personal.detail.feedback

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syverix.uneguimn.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import tj.somon.somontj.Application
import tj.somon.somontj.databinding.FeedbackDialodBinding
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.ui.personal.detail.FeedbackModel
import tj.somon.somontj.utils.Networks
import java.util.Locale
import javax.inject.Inject

class FeedbackManagerImpl @Inject constructor(
    private val interactor: AdvertInteractor,
    private val prefManager: PrefManager,
    private val schedulers: SchedulersProvider
) : FeedbackManager {

    /**
     * Stored in SystemClock.elapsedRealtime milliseconds; starting at 0 lets the first call pass
     * unless the device booted less than 3 seconds ago.
     */
    private var lastTimeClicked: Long = 0
    /**
     * The last star rating tapped, from 1 to 5; it is read both when building the request and
     * after the send finishes.
     */
    private var countOfStars: Int = 1
    /**
     * Holds the pending send; it is cleared when the dialog is dismissed.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun showFeedbackDialogIfNeed(context: Context, onLaunchPlayReview: () -> Unit) {
        // Ignore repeated calls within 3 seconds
        if ((SystemClock.elapsedRealtime() - lastTimeClicked) < 3000) return
        // The timestamp is set before the preference checks, so even a call that shows nothing
        // starts a new 3-second window.
        lastTimeClicked = SystemClock.elapsedRealtime()

        // The Maybe later button sets the skip flag, so no dialog opens while that flag stays
        // true.
        if (prefManager.isShowRatingDialog() && !prefManager.isFeedbackSent() &&
            Application.isFeedbackAlreadySkipped.not()
        ) {
            createDialog(context, onLaunchPlayReview).show()
        }
    }

    private fun createDialog(context: Context, onLaunchPlayReview: () -> Unit): AlertDialog {
        // The dialog is created before its view so the button listeners below can capture it and
        // dismiss it.
        var dialog = MaterialAlertDialogBuilder(context, R.style.myDialog).create()
        val view = dialog.layoutInflater.inflate(R.layout.feedback_dialod, null)
        val binding = FeedbackDialodBinding.bind(view)

        binding.tvDescription.text = binding.tvDescription.resources.getString(
            R.string.feedback_dialog_description
        )

        setupClick(binding)

        binding.btnMaybeLater.setOnClickListener {
            Application.isFeedbackAlreadySkipped = true
            dialog.dismiss()
        }

        // Submit only becomes enabled once a star has been tapped.
        binding.btnSubmit.setOnClickListener {
            loading(binding)
            // This callback runs from doFinally, so it runs whether the send succeeds or fails.
            sendFeedback(context, binding.etFeedback.text.toString()) {
                prefManager.saveFeedbackEvent(countOfStars)
                // Only ratings of 4 or 5 reach the review callback; the comment field is hidden
                // for those same ratings.
                if (countOfStars > 3) onLaunchPlayReview.invoke()
                dialog.dismiss()
            }
        }

        dialog.setView(view)
        dialog.setCanceledOnTouchOutside(false)
        // In RxJava, doFinally also runs when the request is disposed, so a send cleared here by
        // the Maybe later button still runs the onFinished callback.
        dialog.setOnDismissListener { compositeDisposable.clear() }

        return dialog
    }

    private fun loading(binding: FeedbackDialodBinding) {
        binding.starGroup.visibility = View.INVISIBLE
        binding.progress.visibility = View.VISIBLE
    }

    /**
     * subscribeOn puts the request on the io scheduler, and observeOn moves doFinally and errors
     * to the ui scheduler, so the dialog is touched only on the UI thread. A success result is
     * ignored, and errors go to ErrorHandling.handleWarningException.
     */
    private fun sendFeedback(context: Context, message: String, onFinished: () -> Unit) {
        compositeDisposable.add(
            interactor.sendFeedbackRx(prepareFeedbackRequest(context, message))
                .observeOn(schedulers.ui())
                .subscribeOn(schedulers.io())
                .doFinally { onFinished.invoke() }
                .subscribeBy(
                    onError = ErrorHandling::handleWarningException
                )
        )
    }

    /**
     * Arguments are positional; the rating is sent as a string, and country and language both come
     * from the default Locale.
     */
    private fun prepareFeedbackRequest(context: Context, message: String) = FeedbackModel(
        countOfStars.toString(),
        message,
        Locale.getDefault().country,
        Networks.getLocalIpAddress(context),
        Build.MODEL,
        "Android",
        Build.VERSION.RELEASE,
        Locale.getDefault().language,
        "4.12.0",
        "com.syverix.uneguimn",
        "412000"
    )

    private fun collectStarViews(binding: FeedbackDialodBinding): List<ImageView> {
        val stars = mutableListOf<ImageView>()
        stars.add(binding.ivStar1)
        stars.add(binding.ivStar2)
        stars.add(binding.ivStar3)
        stars.add(binding.ivStar4)
        stars.add(binding.ivStar5)
        return stars
    }

    private fun setupClick(binding: FeedbackDialodBinding) {
        collectStarViews(binding).forEach { imageView ->
            imageView.setOnClickListener(setupClickListener(binding))
        }
    }

    private fun setupImage(view: ImageView, active: Boolean) {
        view.setImageResource(if (active) R.drawable.ic_star_enable else R.drawable.ic_star_disable)
    }

    private fun setupClickListener(binding: FeedbackDialodBinding): View.OnClickListener {

        return View.OnClickListener { view ->
            binding.btnSubmit.isEnabled = true
            // Tapping star N marks stars 1 to N as active and the rest as inactive. For example,
            // tapping star 3 sets countOfStars to 3, lights stars 1 to 3, greys stars 4 and 5, and
            // keeps the comment field visible.
            when (view.id) {
                R.id.ivStar1 -> {
                    countOfStars = 1
                    setupImage(view as ImageView, true)
                    setupImage(binding.ivStar2, false)
                    setupImage(binding.ivStar3, false)
                    setupImage(binding.ivStar4, false)
                    setupImage(binding.ivStar5, false)
                }
                R.id.ivStar2 -> {
                    countOfStars = 2
                    setupImage(binding.ivStar1, true)
                    setupImage(view as ImageView, true)
                    setupImage(binding.ivStar3, false)
                    setupImage(binding.ivStar4, false)
                    setupImage(binding.ivStar5, false)
                }
                R.id.ivStar3 -> {
                    countOfStars = 3
                    setupImage(binding.ivStar1, true)
                    setupImage(binding.ivStar2, true)
                    setupImage(view as ImageView, true)
                    setupImage(binding.ivStar4, false)
                    setupImage(binding.ivStar5, false)
                }
                R.id.ivStar4 -> {
                    countOfStars = 4
                    setupImage(binding.ivStar1, true)
                    setupImage(binding.ivStar2, true)
                    setupImage(binding.ivStar3, true)
                    setupImage(view as ImageView, true)
                    setupImage(binding.ivStar5, false)
                }
                R.id.ivStar5 -> {
                    countOfStars = 5
                    setupImage(binding.ivStar1, true)
                    setupImage(binding.ivStar2, true)
                    setupImage(binding.ivStar3, true)
                    setupImage(binding.ivStar4, true)
                    setupImage(view as ImageView, true)
                }
            }
            // For example, 4 stars hides the comment field and 3 stars shows it.
            binding.layoutField.visibility = if (countOfStars >= 4) View.GONE else View.VISIBLE
        }
    }
}
