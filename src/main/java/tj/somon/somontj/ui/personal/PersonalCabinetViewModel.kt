package tj.somon.somontj.ui.personal

import androidx.lifecycle.ViewModel
import com.syverix.core.UIStateManager
import com.syverix.core.WithUIStateManager
import com.syverix.core.push
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.somon.somontj.domain.personal.PersonalRepository
import tj.somon.somontj.launch

/**
 * Loads the user's income for the cabinet's income block once: loading first, then the income or
 * the error state.
 */
@HiltViewModel
class PersonalCabinetViewModel @Inject constructor(
    private val personalRepository: PersonalRepository,
    override val uiStateM: UIStateManager<PersonalCabinetUserStatsState>,
) : ViewModel(), WithUIStateManager<PersonalCabinetUserStatsState> {

    init {
        launch(onError = { push(PersonalCabinetUserStatsState(income = null, isLoading = false, hasError = true)) }) {
            val income = personalRepository.income()
            push(PersonalCabinetUserStatsState(income = income, isLoading = false, hasError = false))
        }
    }
}
