/*
 * Shared base fragment for the create-advert steps. It forwards the draft id, ad type and edit
 * flag from its arguments to the presenter. It inflates the subclass layout and sets the host
 * activity's title and toolbar in onViewCreated. It keeps two Rx containers, one cleared in onStop
 * and one in onDestroy. It tracks soft-keyboard visibility through a global layout listener, shows
 * error dialogs, and opens the photo picker and the place chooser. It also writes the screen mode
 * to default shared preferences.
 */
package tj.somon.somontj.presentation.createadvert.base

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.github.terrakok.cicerone.Router
import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.HashMultimap
import com.syverix.uneguimn.R
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.MvpAppCompatFragment
import org.json.JSONObject
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.Application
import tj.somon.somontj.BuildConfig
import tj.somon.somontj.CreateNewAdActivity
import tj.somon.somontj.PlaceHandler
import tj.somon.somontj.Screens
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.extension.color
import tj.somon.somontj.extension.drawable
import tj.somon.somontj.geoLauncher
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.ScreenMode
import tj.somon.somontj.model.interactor.city.CityInteractor
import tj.somon.somontj.placeLauncher
import tj.somon.somontj.ui.BaseActivity
import tj.somon.somontj.ui.city.ChoosePlaceActivity
import tj.somon.somontj.utils.Views
import tj.somon.somontj.view.text.StatelyEditText

abstract class BaseAdFragment : MvpAppCompatFragment(), IBaseAdView, PlaceHandler {

    @Inject
    lateinit var settingsInteractor: SettingsInteractor

    @Inject
    lateinit var cityInteractor: CityInteractor

    /**
     * Assigned only in transitArgumentToPresenter, so it stays null until then or when the
     * argument is absent.
     */
    var type: AdType? = null
        private set

    /**
     * clear() in onStop disposes the current entries but keeps the container usable, so a
     * restarted fragment can add new subscriptions.
     */
    private var disposablesClearOnStop = CompositeDisposable()
    private var disposablesClearOnDestroy = CompositeDisposable()

    /**
     * Updated only by the listener from addOnLayoutListener, so without that call it remains
     * false.
     */
    var isKeyboardOpen = false
        private set
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Looked up by R.id.loader in onViewCreated, so it is null before that or when the layout has
     * no such view.
     */
    protected var progressLoader: View? = null
        private set

    protected abstract fun getLayoutRes(): Int

    protected abstract fun onNextActionClick()

    /**
     * Does nothing when arguments are null. The draft id is forwarded only if its key exists,
     * because getInt would otherwise report 0. A missing ad type is passed on as null, and a
     * missing edit flag as false.
     */
    protected fun transitArgumentToPresenter(presenter: IAdBasePresenter) {
        val bundle = arguments

        bundle?.run {
            if (containsKey("tj.somon.somontj.draft_item_id")) {
                presenter.setDraftId(getInt("tj.somon.somontj.draft_item_id"))
            }

            type = getSerializable("tj.somon.somontj.ad_type") as AdType?
            presenter.setAdType(type)
            presenter.setEditMode(getBoolean("tj.somon.somontj.is_edit_mode"))
        }
    }

    /**
     * Uses the type captured from arguments, so calling this before transitArgumentToPresenter
     * reports a null type.
     */
    protected fun sendPostAdStepEvent(presenter: IAdBasePresenter, step: String?) {
        presenter.sendPostAdStepEvent(type, step)
    }

    /**
     * Subclasses override these defaults; onViewCreated applies both before calling super.
     */
    protected open val toolbarTitle: String
        get() = ""

    protected open val isToolbarVisible: Boolean
        get() = true

    protected open fun disposeOnStop(aDisposable: Disposable) {
        disposablesClearOnStop.add(aDisposable)
    }

    protected open fun disposeOnDestroy(aDisposable: Disposable) {
        disposablesClearOnDestroy.add(aDisposable)
    }

    /**
     * JvmName is required because this extension and the member above would both compile to
     * disposeOnDestroy(Disposable) and clash on the JVM.
     */
    @JvmName("disposeOnDestroyDisposable")
    protected fun Disposable.disposeOnDestroy() = disposeOnDestroy(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setScreenTitle(toolbarTitle)
        showToolbar(isToolbarVisible)
        super.onViewCreated(view, savedInstanceState)

        initWidget(view)
    }

    private fun initWidget(view: View) {
        progressLoader = view.findViewById(R.id.loader)
    }

    /**
     * The title changes only when the host is CreateNewAdActivity; any other host is left
     * untouched.
     */
    protected fun setScreenTitle(title: String) {
        val activity = activity

        if (activity != null && activity is CreateNewAdActivity) {
            activity.setScreenTitle(title)
        }
    }

    /**
     * Keyboard detection compares the hidden part of the screen with 15% of the root height. For
     * example, root 2000 px with visible bottom 1400 gives 600 > 300, so it is open, while bottom
     * 1900 gives 100, so it is closed. The callback runs on every layout pass, before
     * isKeyboardOpen is updated. It does nothing if the view does not exist yet.
     */
    protected fun addOnLayoutListener(callback: OnKeyboardVisibilityListener) {
        view?.also {
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                it.getWindowVisibleDisplayFrame(r)
                val screenHeight = it.rootView.height
                val keypadHeight = screenHeight - r.bottom
                val isOpened = keypadHeight > screenHeight * 0.15

                callback.keyboardVisible(isOpened)
                isKeyboardOpen = isOpened
            }

            it.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    /**
     * Removes only the listener stored by the latest addOnLayoutListener call.
     */
    protected fun removeOnLayoutListener() {
        view?.also { view ->
            layoutListener?.also { view.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(getLayoutRes(), container, false)

    /**
     * adType is asserted non-null here, so passing null throws before navigation.
     */
    protected fun backToFinishScreen(router: Router, draftItemId: Int, adType: AdType?) {
        router.backTo(Screens.AdFinalStepScreen(draftItemId, adType!!))
    }

    /**
     * The keyboard is hidden first so the subclass action runs without the input method covering
     * the screen.
     */
    protected fun handleNextBtnClick() {
        hideKeyboard()
        onNextActionClick()
    }

    /**
     * No dialog is built when the fragment is detached or the activity is finishing, since there
     * is no live window to show it on.
     */
    override fun showErrorDialog(message: String) {
        val activity = activity

        if (activity == null || activity.isFinishing) {
            return
        }

        val confirmSubscriptionDialog = AlertDialogFactory.createDialog(
            activity,
            message,
            getString(R.string.alertOKButton),
            null
        )
        confirmSubscriptionDialog.show()
    }

    override fun showNoConnectionError() {
        val activity = activity

        if (activity == null || activity.isFinishing) {
            return
        }

        val confirmSubscriptionDialog = AlertDialogFactory.createDialog(
            activity,
            getString(R.string.error_message_socket_timeout),
            getString(R.string.alertOKButton),
            null
        )
        confirmSubscriptionDialog.show()
    }

    /**
     * The error text for key is set on the component even when empty. The method returns true only
     * when a non-empty message was found, so a null errors object or an absent key yields false.
     */
    protected fun checkOnErrors(errors: JSONObject?, key: String?, component: StatelyEditText): Boolean {
        val errorString = Views.getValidateErrorString(key, errors)
        component.setError(errorString)
        return !TextUtils.isEmpty(errorString)
    }

    /**
     * Clearing here drops pending work such as the settings load from locationStep, so a result
     * arriving after stop is ignored.
     */
    override fun onStop() {
        super.onStop()

        hideKeyboard()
        disposablesClearOnStop.clear()
    }

    override fun onDestroy() {
        super.onDestroy()

        disposablesClearOnDestroy.clear()
    }

    /**
     * apply is called on the same editor twice; each call commits the edits pending at that moment
     * asynchronously.
     */
    protected fun saveScreenMode(mode: ScreenMode, featureIndex: Int) {
        val editor: SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
        editor.putInt("tj.somon.somontj.screen_mode", mode.index).apply()
        editor.putInt("tj.somon.somontj.feature_index", featureIndex).apply()
    }

    /**
     * The picker allows only the remaining slots, e.g. maxTotal 10 with 3 selected permits up to
     * 7, and at least 1. It closes itself at the limit and reports through resultLauncher.
     */
    protected fun openCustomGallery(maxTotal: Int, selectedCount: Int, resultLauncher: ActivityResultLauncher<Intent>) {
        val context = requireContext()

        FishBun.with(this)
            .setImageAdapter(GlideAdapter())
            .setIsUseDetailView(false)
            .setMaxCount(maxTotal - selectedCount)
            .setMinCount(1)
            .setPickerSpanCount(4)
            .setActionBarColor(context.color(R.color.greyscale_0), context.color(R.color.greyscale_0), false)
            .setDoneButtonDrawable(context.drawable(R.drawable.ic_done))
            .setActionBarTitleColor(context.color(R.color.greyscale_800))
            .setAlbumSpanCount(2, 4)
            .setButtonInAlbumActivity(false)
            .setReachLimitAutomaticClose(true)
            .setHomeAsUpIndicatorDrawable(context.drawable(R.drawable.ic_back_black))
            .setActionBarTitle(getString(R.string.ad_gallery_choose_title))
            .setAllViewTitle(getString(R.string.ad_gallery_choose_title))
            .setSelectCircleStrokeColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setIsShowCount(true)
            .startAlbumWithActivityResultCallback(resultLauncher)
    }

    protected fun showToolbar(isToolbarVisible: Boolean) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showToolbar(isToolbarVisible)
        }
    }

    /**
     * Uses the application-level input method service and the token of the activity's focused
     * view. Nothing happens when nothing has focus or the fragment is detached.
     */
    protected fun hideKeyboard() {
        val systemService = Application.instance.getSystemService(Context.INPUT_METHOD_SERVICE)
        val imm = systemService as InputMethodManager?

        if (imm != null) {
            val view = activity?.currentFocus

            if (view != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    override fun hasGeoPointFeature(): Boolean = throw NotImplementedError()

    override fun saveDistricts(districts: HashMultimap<Int, Int>) {
        throw NotImplementedError()
    }

    override fun nextStepAfterGeoData(address: String?, latLng: LatLng?) {
        throw NotImplementedError()
    }

    /**
     * The loaded settings value is not used; a successful load only gates the launch of the place
     * chooser. The subscription ends with onStop.
     */
    protected fun locationStep() {
        // A failed settings load opens no place screen and shows an error dialog instead.
        disposeOnStop(
            settingsInteractor.userSettings().subscribeBy(
                onError = { showNoConnectionError() },
                onSuccess = {
                    val intent = ChoosePlaceActivity.getStartIntent(
                        requireActivity(),
                        false,
                        true,
                        BuildConfig.CREATE_AD_SECOND_GEO_LEVEL,
                        BuildConfig.CREATE_AD_ALLOW_ALL_DISTRICTS_SELECTION,
                        false,
                        false,
                        true,
                        null,
                        true,
                        true
                    )
                    placeLauncher.launch(intent)
                }
            )
        )
    }

    /**
     * Properties initialize in declaration order, so this launcher must be declared before
     * placeLauncher, which receives it.
     */
    private var geoLauncher: ActivityResultLauncher<Intent> = geoLauncher()
    /**
     * Context, the injected interactor and disposal are passed as lambdas so they are read only
     * when invoked. At construction time, requireContext would throw and the lateinit
     * cityInteractor is not yet set.
     */
    var placeLauncher: ActivityResultLauncher<Intent> = placeLauncher(
        context = { requireContext() },
        geoLauncher = geoLauncher,
        cityInteractor = { cityInteractor },
        disposeOnStop = { this@BaseAdFragment.disposeOnStop(it) }
    )
        private set
}
