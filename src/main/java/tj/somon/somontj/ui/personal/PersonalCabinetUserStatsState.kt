/*
 * Screen state for income stats; the injected constructor starts it loading, with no income and no
 * error.
 */
package tj.somon.somontj.ui.personal

import javax.inject.Inject

import tj.somon.somontj.model.personal.Income

data class PersonalCabinetUserStatsState(
    val income: Income?,
    val isLoading: Boolean,
    val hasError: Boolean
) {
    @Inject
    constructor() : this(null, true, false)
}
