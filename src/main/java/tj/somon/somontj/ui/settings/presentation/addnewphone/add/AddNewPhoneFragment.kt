package tj.somon.somontj.ui.settings.presentation.addnewphone.add

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentPaymentPhoneBinding
import tj.somon.somontj.ui.settings.presentation.BaseFragment
import tj.somon.somontj.ui.settings.vw.ViewModelFactory
import tj.somon.somontj.view.util.SomonPhoneView

/**
 * Adds a manager phone to the profile: pick the prefix, type the number, and the server sends a
 * confirmation code that VerifyPhoneFragment checks.
 */
@AndroidEntryPoint(BaseFragment::class)
class AddNewPhoneFragment : Hilt_AddNewPhoneFragment<FragmentPaymentPhoneBinding, AddNewPhoneState, AddNewPhoneViewModel>(
    FragmentPaymentPhoneBinding::inflate
) {

    @Inject
    lateinit var factory: AddNewPhoneViewModel.Factory

    override val viewModel: AddNewPhoneViewModel by viewModels { ViewModelFactory { factory.create() } }

    private var phone: String = ""
    private var prefixes: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) viewModel.processUIEvent(AddNewPhoneEvent.LoadPrefixes)
    }

    override fun initViews(binding: FragmentPaymentPhoneBinding) = with(binding) {
        toolbar.setTitle(R.string.yourPhone)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        this@AddNewPhoneFragment.prefixes = emptyList()
        tvTitle.isVisible = false
        tvDescription.isVisible = false
        textDescription.isVisible = false
        phoneView.setPhoneListener(object : SomonPhoneView.OnPhoneChangedListener {
            override fun phoneChanged(phone: String) {
                this@AddNewPhoneFragment.phone = phone
            }
        })
        btnNextAction.setOnClickListener { viewModel.processUIEvent(AddNewPhoneEvent.SendConfirmCode(phone)) }
    }

    override fun handleState(state: AddNewPhoneState) {
        when (state) {
            is AddNewPhoneState.UiState -> binding?.apply {
                if (state.prefixes != prefixes) {
                    prefixes = state.prefixes
                    phoneView.bindPhonesPrefix(prefixes)
                }
                btnNextAction.isEnabled = !state.isLoading
            }
            AddNewPhoneState.Effect.LoadingPrefixesError -> toast(R.string.login_activity_settings_no_phone_prefix_error)
            AddNewPhoneState.Effect.LoadingConfirmCodeError -> toast(R.string.connection_error)
            is AddNewPhoneState.Effect.ShowVerifyFail -> binding?.phoneView?.setError(state.reason)
            is AddNewPhoneState.Effect.ShowInfo -> AlertDialog.Builder(requireContext())
                .setMessage(state.info)
                .setPositiveButton(R.string.alertOKButton) { dialog, _ -> dialog.dismiss() }
                .show()
            AddNewPhoneState.Effect.OpenVerificationScreen ->
                findNavController().navigate(AddNewPhoneFragmentDirections.actionVerifyCode(phone, maskPhone(phone)))
        }
    }

    private fun toast(text: Int) = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()

    /** Keeps the prefix part and the last two digits visible: "+97699112233" -> "+976XXXXXX33". */
    private fun maskPhone(phone: String): String =
        phone.mapIndexed { index, char -> if (index < 4 || index >= phone.length - 2) char else 'X' }.joinToString("")
}
