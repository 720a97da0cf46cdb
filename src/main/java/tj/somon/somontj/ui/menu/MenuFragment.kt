/*
 * Shows the signed-in user's account menu (name, formatted phone, balance, logo, ad count against
 * its limit) and links to the profile, ads, payments, top-up, settings, about, FAQ and
 * banned-chat-user screens. A Moxy MenuPresenter decides what is shown through the MenuView
 * callbacks, and onResume asks it to reload. Logo changes go from the SourceChooserFragment to
 * photoSourceSelected, then to the GetImageHelper launchers, then to the select listener that
 * uploads through settingsInteractor; after an upload or delete succeeds, presenter.onResume is
 * called again. Logout removes the push token, clears stored data and restarts AppActivity. Busy
 * state is posted to an activity-scoped ProfileViewModel.
 */
package tj.somon.somontj.ui.menu

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.syverix.uneguimn.R
import com.universal.view.openBrowser
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import tj.somon.somontj.AppActivity
import tj.somon.somontj.Application
import tj.somon.somontj.Environment
import tj.somon.somontj.databinding.FragmentMenuBinding
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.AppState
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.model.interactor.ads.LiteAdInteractor
import tj.somon.somontj.model.interactor.launch.DeviceInteractor
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.createadvert.photo.picker.PhotoChooseSourceListener
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceChooserFragment
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceItem
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceType
import tj.somon.somontj.presentation.menu.MenuPresenter
import tj.somon.somontj.presentation.menu.MenuView
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.chat.GetImageHelper
import tj.somon.somontj.ui.chat.banned.BannedChatUsersActivity
import tj.somon.somontj.ui.error.ErrorHandler
import tj.somon.somontj.ui.menu.viewmodel.ProfileViewModel
import tj.somon.somontj.util.CustomFormats
import tj.somon.somontj.utils.SendLogTask

@AndroidEntryPoint(MvpHiltFragment::class)
class MenuFragment : Hilt_MenuFragment(), MenuView, PhotoChooseSourceListener {

    @Inject
    lateinit var settingsInteractor: SettingsInteractor

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var liteAdInteractor: LiteAdInteractor

    /**
     * Scoped to the hosting activity, so the loading flag set here is shared with other fragments
     * of that activity.
     */
    private val profileViewModel by activityViewModels<ProfileViewModel>()

    @Inject
    lateinit var schedulers: SchedulersProvider

    @Inject
    lateinit var deviceInteractor: DeviceInteractor

    @Inject
    lateinit var prefManager: PrefManager

    @InjectPresenter
    lateinit var presenter: MenuPresenter

    @Inject
    lateinit var presenterFactory: MenuPresenter.Factory

    /**
     * Set in onCreateView and nulled in onDestroyView; every access goes through ?. so callbacks
     * arriving without a view do nothing.
     */
    private var binding: FragmentMenuBinding? = null

    private var imageHelper: GetImageHelper? = null

    /**
     * Moxy calls this to build the presenter, so it is created by the injected factory rather than
     * by a default constructor.
     */
    @ProvidePresenter
    fun providePresenter(): MenuPresenter = presenterFactory.create()

    override fun showLoading(isLoading: Boolean) {
        // postValue rather than setValue, so callers on any thread (such as the Rx
        // doOnSubscribe/doFinally hooks) can use it.
        profileViewModel.loading.postValue(isLoading)
    }

    override fun showDebugVersion(isVisible: Boolean, version: String?) {
        when {
            isVisible -> {
                binding?.tvVersion?.isClickable = true
                binding?.tvVersion?.text = version
                // Tapping the version text hands off to the presenter, which can answer through
                // sendLog.
                binding?.tvVersion?.setOnClickListener { presenter.onSendLog() }
            }
            // Only hides the text; the visible branch changes clickability, text and listener but
            // not visibility.
            !isVisible -> binding?.tvVersion?.isVisible = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from the profile, ads or payments screens
        // refreshes what is shown.
        presenter.onResume()
    }

    override fun showMyAds(count: Int, limit: Int) {
        // For example, count 3 and limit 10 shows "3 / 10".
        binding?.tvMyAdsCount?.text = "$count / $limit"
    }

    override fun showSettings(isVisible: Boolean) {
        binding?.btnSettings?.isVisible = isVisible
    }

    /**
     * The payments panel, the top-up panel and the balance are always shown or hidden together.
     */
    override fun showPayments(isVisible: Boolean) {
        binding?.pnlMyPayments?.isVisible = isVisible
        binding?.pnlTopUpWallet?.isVisible = isVisible
        binding?.tvBalance?.isVisible = isVisible
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMenuBinding.inflate(inflater)
        // binding was assigned on the previous line, so the !! cannot fail here.
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // openScreenFromDeepLinkOrPush triggers these listeners through callOnClick, so changing a
        // listener here also changes what a deep link or push opens.
        binding?.tvFAQ?.setSingleOnClickListener {
            openBrowser(getString(R.string.help_link))
        }
        binding?.pnlMyProfile?.setSingleOnClickListener {
            findNavController().navigate(MenuFragmentDirections.actionProfile())
        }
        binding?.aboutApp?.setSingleOnClickListener {
            findNavController().navigate(MenuFragmentDirections.actionAbout())
        }
        binding?.pnlMyAds?.setSingleOnClickListener {
            findNavController().navigate(MenuFragmentDirections.actionCabinet())
        }
        binding?.pnlMyPayments?.setSingleOnClickListener {
            findNavController().navigate(MenuFragmentDirections.actionPayments())
        }
        binding?.btnSettings?.setSingleOnClickListener {
            findNavController().navigate(MenuFragmentDirections.actionSettings())
        }
        binding?.pnlTopUpWallet?.setSingleOnClickListener {
            findNavController().navigate(MenuFragmentDirections.actionTopUp())
        }
        binding?.pnlLogout?.setSingleOnClickListener { showLogoutDialog() }
        binding?.banned?.setSingleOnClickListener {
            startActivity(BannedChatUsersActivity.getStartIntent(requireContext()))
        }

        binding?.ivProfile?.setSingleOnClickListener {
            // The chooser opens only while takePhotoImage is visible, which showProfile sets for
            // business users; the choice returns through photoSourceSelected.
            if (binding?.takePhotoImage?.isVisible == true) {
                val sourceList = listOf(
                    SourceItem.CAMERA,
                    SourceItem.GALLERY,
                    SourceItem.DELETE
                )

                SourceChooserFragment
                    .newInstance(SourceType.IMAGE, sourceList)
                    .show(childFragmentManager)
            }
        }

        // Created here because it is bound to this fragment and the current activity;
        // photoSourceSelected uses its permission launchers.
        imageHelper = GetImageHelper(this, requireActivity())
        imageHelper?.setSelectListener {
            // Upload errors are shown to the user. On success presenter.onResume reloads the
            // profile so the new logo is shown.
            disposeOnDestroy(
                settingsInteractor.updateLogo(it)
                    .doOnSubscribe { showLoading(true) }
                    .doFinally { showLoading(false) }
                    .subscribeBy(
                        onError = { e -> showLogoError(e) },
                        onSuccess = { presenter.onResume() }
                    )
            )
            return@setSelectListener true
        }
    }

    // -1 means no screen was requested
    private fun openScreenFromDeeplinkOrPush() {
        // A deep link wins over a push: if the deep link gives 666 and the push gives 777, only My
        // Ads opens.
        val navigateTypeFromDeeplink = getNavigateTypeFromDeeplink()
        val navigateTypeFromPush = getNavigateTypeFromPush()

        when {
            navigateTypeFromDeeplink != -1 -> {
                openScreenFromDeepLinkOrPush(navigateTypeFromDeeplink)
            }
            navigateTypeFromPush != -1 -> {
                openScreenFromDeepLinkOrPush(navigateTypeFromPush)
            }
        }
    }

    /**
     * Each known code clicks the matching panel and reuses its listener from onViewCreated; any
     * other code is ignored.
     */
    private fun openScreenFromDeepLinkOrPush(screens: Int) {
        when (screens) {
            111 -> binding?.pnlMyProfile?.callOnClick()
            666 -> binding?.pnlMyAds?.callOnClick()
            777 -> binding?.pnlMyPayments?.callOnClick()
            888 -> binding?.pnlTopUpWallet?.callOnClick()
            999 -> binding?.btnSettings?.callOnClick()
        }
    }

    private fun showLogoutDialog() = AlertDialog.Builder(requireContext()).apply {
        setTitle(getString(R.string.settings_logout))
        setMessage(getString(R.string.profile_fragment_logout_message))
        setPositiveButton(R.string.settings_logout) { dialog, _ ->
            dialog.dismiss()
            // onClose becomes the close action of the error dialog, so closing it after a failed
            // logout only dismisses the dialog.
            clearPrefAndLogout { dialog.dismiss() }
        }
        setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
    }.show()

    private fun clearPrefAndLogout(onClose: () -> Unit) {
        // Stored data is cleared only after the push token is removed; if removal fails, nothing
        // is cleared and Retry runs the whole chain again.
        disposeOnDestroy(
            deviceInteractor.removePushToken()
                .doOnSubscribe { showLoading(true) }
                .doFinally { showLoading(false) }
                .flatMapCompletable { clearPrefCompletable() }
                .subscribe(
                    {
                        // Starts a fresh AppActivity, and finishAffinity closes every activity in
                        // this task, so no screen from the signed-in session stays on the back
                        // stack.
                        eventTracker.logEvent(Event.Logout, AnalyticsType.DEFAULT)
                        startActivity(AppActivity.startIntent(requireActivity()))
                        requireActivity().finishAffinity()
                    },
                    { e ->
                        errorHandler.processError(
                            requireContext(),
                            getString(R.string.activity_remove_account_error),
                            e,
                            positiveBtnText = R.string.retry,
                            positiveBtnAction = { clearPrefAndLogout(onClose) },
                            negativeBtnText = R.string.close,
                            negativeBtnAction = onClose
                        )
                    }
                )
        )
    }

    /**
     * Fills in the header from the presenter's profile, then runs any pending deep-link or push
     * navigation.
     */
    override fun showProfile(profile: Profile) {
        binding?.tvUser?.text = profile.name
        // The number is formatted as an RFC 3966 URI for the device's country with the "tel:"
        // prefix removed; if formatting returns null, the raw phone is shown.
        binding?.phone?.let { textView ->
            val phoneNumber = PhoneNumberUtils.formatNumberToRFC3966(
                profile.phone,
                Locale.getDefault().country
            )?.removePrefix("tel:") ?: profile.phone
            textView.text = phoneNumber
        }
        binding?.tvBalance?.text = CustomFormats.formatPriceExact(requireContext(), profile.balance)
        // A null logo becomes an empty string, which loadLogo draws as the default profile icon.
        loadLogo(profile.logo ?: "")
        binding?.takePhotoImage?.isVisible = profile.isBusinessUser

        // Runs after every profile load, so a pending screen opens only once the menu has data.
        openScreenFromDeeplinkOrPush()
    }

    /**
     * mergeArray subscribes to all the sources at once and completes when all complete; if any
     * fails, the merge fails and the error handler's retry dialog appears.
     */
    private fun clearPrefCompletable(): Completable {
        return Completable.mergeArray(
            liteAdInteractor.clearCategory(),
            liteAdInteractor.clearAds(),

            Completable.fromAction { AppState.logout(requireContext()) },

            Completable.fromAction {
                // The skip flags are reset, so surveys and feedback prompts are treated as not yet
                // skipped after the next login.
                Application.setSurveyAlreadySkipped(false)
                Application.setFeedbackAlreadySkipped(false)
                prefManager.clearAllSurveysCompleteFlags()
                prefManager.clearFeedbackEvent()
                prefManager.clearCredentials()
                prefManager.clearUserKeys()
            }
        )
    }

    override fun sendLog() {
        // Called by the presenter after the debug version text is tapped.
        SendLogTask(requireActivity()).execute()
    }

    private fun showLogoError(e: Throwable) {
        // The Rx error can arrive after the fragment has detached, so no toast is shown without a
        // context.
        val context = context ?: return
        Toast.makeText(context, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        // Nulled before super so that callbacks running during or after teardown find no binding.
        binding = null
        super.onDestroyView()
    }

    private fun loadLogo(url: String) {
        // Both branches skip the memory and disk caches, so a logo changed at the same URL is
        // fetched again instead of showing the old image.
        if (url.isNotEmpty()) {
            binding?.ivProfile?.let { image ->
                GlideSyverix.with(image)
                    .load(url)
                    .apply(
                        RequestOptions
                            .skipMemoryCacheOf(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(image)
            }
        } else {
            binding?.ivProfile?.let { image ->
                GlideSyverix.with(image)
                    .load(R.drawable.ic_profile)
                    .apply(
                        RequestOptions
                            .skipMemoryCacheOf(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(image)
            }
        }
    }

    /**
     * Maps the chosen source to a GetImageHelper permission launcher; a picked image reaches the
     * select listener set in onViewCreated. The menu's chooser never offers FROM_DEVICE, though it
     * is still handled here.
     */
    override fun photoSourceSelected(type: SourceType, source: SourceItem) {
        when (source) {
            SourceItem.CAMERA -> imageHelper?.cameraPermissionLauncher?.launch(
                Environment.getCameraPermissions(false)
            )
            SourceItem.FROM_DEVICE -> imageHelper?.imagePermissionLauncher?.launch(
                Environment.getReadPermissions()
            )
            SourceItem.GALLERY -> imageHelper?.galleryPermissionLauncher?.launch(
                Environment.getReadPermissions()
            )
            SourceItem.DELETE -> {
                // After the logo is deleted, the profile is reloaded. Errors are shown to the user.
                disposeOnDestroy(
                    settingsInteractor.deleteLogo()
                        .doOnSubscribe { showLoading(true) }
                        .doFinally { showLoading(false) }
                        .subscribeBy(
                            onError = { e -> showLogoError(e) },
                            onSuccess = { presenter.onResume() }
                        )
                )
            }
        }
    }
}
