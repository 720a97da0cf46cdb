package tj.somon.somontj.ui.main

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class MainFlowViewModel @Inject constructor() : ViewModel() {

    /**
     * Kept in the ViewModel so the selection outlives configuration changes.
     */
    var lastSelectedTab: Int = 0

    var lastSelectedTadTag: String = ""
}
