package tj.somon.somontj.ui.base

import tj.somon.somontj.model.system.FlowRouter

/**
 * A view model that holds the router of a flow, so child screens can reach it.
 */
interface RouterViewModel {
    var router: FlowRouter
}
