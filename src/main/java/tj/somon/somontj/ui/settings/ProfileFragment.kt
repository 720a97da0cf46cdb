package tj.somon.somontj.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import tj.somon.somontj.databinding.ContentSettingsBinding
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.retrofit.response.UserSettings

/**
 * The user profile (menu "profile"): name, e-mail, company and contact data from the user
 * settings, saved with the save button, and the profile's phones; tapping them adds a phone.
 */
@AndroidEntryPoint(Fragment::class)
class ProfileFragment : Hilt_ProfileFragment() {

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var profileInteractor: ProfileInteractor

    private var binding: ContentSettingsBinding? = null
    private var settings: UserSettings? = null
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = ContentSettingsBinding.inflate(inflater, container, false).also { binding = it }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(MaterialToolbar(context).apply {
                setTitle(R.string.menu_user_profile)
                setNavigationIcon(R.drawable.ic_back)
                setNavigationOnClickListener { findNavController().popBackStack() }
            })
            addView(content.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            listOf(
                btnLogo, pnlBlockedChatUsers, pnlEmailSettings, pnlMessengerSettings, pnlPushSettings, pnlSelectCity,
                pnlFacebook, pnlInstagram, pnlOk, pnlTelegram, pnlViber, pnlWhatsapp, tvLeaveAccount, tvDeleteAccount
            ).forEach { it.isVisible = false }
            pnlSelectPhone.setOnClickListener { findNavController().navigate(R.id.addNewPhoneFragment) }
            btnSave.setOnClickListener { save() }
        }
        settingsRepository.userSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { showError(R.string.common_error_description) }, onSuccess = ::bind)
            .addTo(disposables)
        profileInteractor.getProfile(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { showError(R.string.common_error_description) }, onSuccess = { binding?.pnlSelectPhone?.value = it.allPhones.orEmpty().joinToString(", ") })
            .addTo(disposables)
    }

    private fun bind(settings: UserSettings) {
        this.settings = settings
        binding?.apply {
            pnlName.value = settings.name
            pnlEmail.value = settings.email
            pnlCompanyName.value = settings.companyName
            pnlLegalName.value = settings.legalName
            pnlWebsite.value = settings.website
            pnlContactPhone.value = settings.contactPhone
            pnlPhoto.isVisible = settings.logo.isNotEmpty()
            Glide.with(ivLogo).load(settings.logo).into(ivLogo)
        }
    }

    private fun save() {
        val current = settings ?: return
        val form = binding ?: return
        val changed = current.copy(
            name = form.pnlName.value.orEmpty(),
            email = form.pnlEmail.value.orEmpty(),
            companyName = form.pnlCompanyName.value.orEmpty(),
            legalName = form.pnlLegalName.value.orEmpty(),
            website = form.pnlWebsite.value.orEmpty(),
            contactPhone = form.pnlContactPhone.value.orEmpty(),
        )
        form.btnSave.isEnabled = false
        settingsRepository.saveSettings(changed)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { binding?.btnSave?.isEnabled = true }
            .subscribeBy(onError = { showError(R.string.activity_settings_save_error) }, onSuccess = ::bind)
            .addTo(disposables)
    }

    private fun showError(text: Int) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        disposables.clear()
        binding = null
        super.onDestroyView()
    }
}
