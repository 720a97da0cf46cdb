package tj.somon.somontj.ui.base

/**
 * A flow fragment whose children reach the flow's router through its view model.
 */
interface ViewModelContainer {
    val viewModel: RouterViewModel
}
