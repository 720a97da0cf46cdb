package tj.somon.somontj.ui.listing.survey

import androidx.fragment.app.FragmentManager
import tj.somon.somontj.ui.personal.deactivateadvert.view.DeactivateStepSheetFragment

/**
 * Offers the listing survey at [surveyPath] once: the survey steps run in the survey sheet, and
 * closing it (answered or not) counts as complete.
 */
object ListingSurveySheetFragment {

    private const val TAG = "DeactivateAdvertBottomSheetFragment"

    fun tryToShow(
        fragmentManager: FragmentManager,
        surveyPath: String,
        isActive: Boolean,
        onSurveyComplete: () -> Unit,
    ) {
        if (!isActive || surveyPath.isBlank() || fragmentManager.isStateSaved) return
        if (fragmentManager.findFragmentByTag(TAG) != null) return
        DeactivateStepSheetFragment.show(fragmentManager, surveyPath, onSurveyComplete)
    }
}
