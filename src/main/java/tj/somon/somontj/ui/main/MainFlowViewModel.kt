/*
 * Keeps the last selected tab index and tag in plain fields, with no injected dependencies.
 */
package tj.somon.somontj.ui.main

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainFlowViewModel @Inject constructor() : ViewModel() {

    var lastSelectedTab: Int = 0

    var lastSelectedTadTag: String = ""
}
