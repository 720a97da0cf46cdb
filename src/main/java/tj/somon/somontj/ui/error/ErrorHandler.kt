/*
 * Turns errors into alert dialogs. The three Activity overloads log the given event to the tracker
 * before the dialog is built and pass the message to AlertDialogFactory. The throwable overload
 * converts its throwable to text with handleThrowable and then hands its callbacks to the callback
 * vararg overload. The Context overload builds an AlertDialog itself and logs nothing.
 */
package tj.somon.somontj.ui.error

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syverix.uneguimn.R
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import retrofit2.HttpException
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.login.LoginException

class ErrorHandler @Inject constructor(
    private val resourceManager: ResourceManager,
    private val eventTracker: EventTracker
) {

    fun processError(
        activity: Activity,
        event: Event,
        positiveAction: () -> Unit,
        @DrawableRes refreshButton: Int?,
        negativeAction: () -> Unit,
        vararg aErrors: String
    ) {
        // Logging happens before the dialog is created, so the event is recorded even if dialog
        // creation fails.
        eventTracker.logEvent(event, AnalyticsType.YANDEX)
        AlertDialogFactory.createDialog(
            activity,
            aErrors.joinToString("\n"),
            activity.getString(R.string.continueButton),
            { _, _ -> positiveAction() },
            refreshButton?.let { activity.getString(R.string.refresh) },
            { _, _ -> negativeAction() },
            null
        )
    }

    fun processError(
        activity: Activity,
        event: Event,
        vararg aErrors: String
    ) {
        eventTracker.logEvent(event, AnalyticsType.YANDEX)
        AlertDialogFactory.createDialog(
            activity,
            aErrors.joinToString("\n"),
            activity.getString(R.string.continueButton),
            null
        )
    }

    fun processError(
        activity: Activity,
        event: Event,
        throwable: Throwable?,
        defaultMsg: String,
        action: () -> Unit = {},
        @StringRes refreshButton: Int? = null,
        negativeAction: () -> Unit = {},
    ) {
        // Only refreshButton's nullness matters downstream, so the @StringRes id reaching a
        // @DrawableRes parameter changes nothing but whether the refresh button appears.
        processError(
            activity,
            event,
            action,
            refreshButton,
            negativeAction,
            handleThrowable(throwable, defaultMsg)
        )
    }

    fun processError(
        context: Context,

        defaultMsg: String,
        throwable: Throwable? = null,
        @StringRes title: Int? = null,
        @StringRes positiveBtnText: Int? = null,
        positiveBtnAction: () -> Unit,
        @StringRes negativeBtnText: Int? = null,
        negativeBtnAction: () -> Unit
    ) {
        val builder = AlertDialog.Builder(context, R.style.myDialog)
        title?.let { builder.setTitle(it) }
        builder.setMessage(handleThrowable(throwable, defaultMsg))
        // With no text id the positive button falls back to the continue label; the action runs
        // before the dialog is dismissed.
        builder.setPositiveButton(positiveBtnText ?: R.string.continueButton) { dialog, _ ->
            positiveBtnAction.invoke()
            dialog?.dismiss()
        }
        // The negative button is added only when a text id is given, so negativeBtnAction cannot
        // run otherwise.
        negativeBtnText?.let { id ->
            builder.setNegativeButton(id) { dialog, _ ->
                negativeBtnAction.invoke()
                dialog?.dismiss()
            }
        }
        builder.create().show()
    }

    /**
     * The branches are checked in order. A LoginException lists its own errors, and an HTTP error
     * puts its message, or "" when it has none, into the server-error template. A timeout and an
     * unknown host share one network message.
     */
    private fun handleThrowable(throwable: Throwable?, defaultMsg: String): String =
        when (throwable) {
            is LoginException -> throwable.errors.joinToString("\n")
            is HttpException ->
                resourceManager.getString(R.string.error_server_s, throwable.localizedMessage ?: "")

            is SocketTimeoutException, is UnknownHostException ->
                resourceManager.getString(R.string.error_message_socket_timeout)

            else -> {
                val message = throwable?.localizedMessage
                // This covers both a null throwable and an empty message, so either gives
                // defaultMsg. A whitespace-only message is shown as is.
                if (message.isNullOrEmpty()) {
                    defaultMsg
                } else {
                    message
                }
            }
        }
}
