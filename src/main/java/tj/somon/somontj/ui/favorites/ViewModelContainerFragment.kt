package tj.somon.somontj.ui.favorites

import androidx.lifecycle.ViewModel
import tj.somon.somontj.ui.global.FlowFragment

/**
 * A flow fragment whose child screens reach the flow's router through [viewModel].
 */
abstract class ViewModelContainerFragment<VM : ViewModel> : FlowFragment() {

    abstract val viewModel: VM
}
