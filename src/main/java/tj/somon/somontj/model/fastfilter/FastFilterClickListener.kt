/*
 * Callback contract through which a fast-filter chip reports taps and clear requests.
 */
package tj.somon.somontj.model.fastfilter

import tj.somon.somontj.model.FastFilter

interface FastFilterClickListener {
    fun fastFilterClicked(fastFilter: FastFilter)
    fun clearChoiceResult(fastFilter: FastFilter)
}
