/*
 * Declares how a caller asks for the feedback dialog to be shown when needed.
 */
package tj.somon.somontj.ui.personal.detail.feedback

import android.content.Context

interface FeedbackManager {
    fun showFeedbackDialogIfNeed(context: Context, onLaunchPlayReview: () -> Unit)
}
