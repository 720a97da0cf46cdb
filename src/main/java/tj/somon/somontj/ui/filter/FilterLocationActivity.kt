package tj.somon.somontj.ui.filter

import tj.somon.somontj.ui.BaseActivity
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.gms.maps.model.LatLng
import com.syverix.core.provideUIState
import com.syverix.core.push
import com.syverix.core.uiState
import com.syverix.domain.common.Coordinates
import com.syverix.repository.locationfilter.LocationFilterRepository
import com.syverix.theme.SyverixAppTheme
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import tj.somon.somontj.databinding.ActivityFilterLocationBinding
import tj.somon.somontj.di.LanguageProvider
import tj.somon.somontj.extension.distanceTo
import tj.somon.somontj.extension.toBuilder
import tj.somon.somontj.extension.toLatLng
import tj.somon.somontj.model.LocationRadius
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.presentation.createadvert.base.OnKeyboardVisibilityListener
import tj.somon.somontj.retrofit.response.LocationArea
import tj.somon.somontj.ui.filter.adapter.AllModel
import tj.somon.somontj.ui.filter.adapter.CityAdapter
import tj.somon.somontj.ui.filter.adapter.LocationModel
import tj.somon.somontj.ui.filter.adapter.MyLocationModel
import tj.somon.somontj.ui.filter.adapter.Place
import tj.somon.somontj.ui.filter.adapter.RadiusAdapter
import tj.somon.somontj.ui.filter.viewmodel.FilterLocationViewModel
import tj.somon.somontj.ui.filter.viewmodel.LocationMode
import tj.somon.somontj.ui.filter.viewmodel.RadiusData
import tj.somon.somontj.utils.DeviceUtil

/**
 * Activity where the user picks the location part of an AdFilter. It receives the filter as an
 * extra under KEY_FILTER, edits it through FilterLocationViewModel, and returns the edited filter
 * under the same key with RESULT_OK.
 */
@AndroidEntryPoint(BaseActivity::class)
class FilterLocationActivity : Hilt_FilterLocationActivity() {

    companion object {

        /**
         * The same key carries both the incoming filter and the returned result, so callers read
         * the result back under this key.
         */
        private const val KEY_FILTER = "filter"

        /**
         * Builds the launch intent. onCreate reads the filter back with getParcelableExtra, so
         * AdFilter has to travel as a Parcelable.
         */
        fun getIntent(context: Context, filter: AdFilter): Intent {
            return Intent(context, FilterLocationActivity::class.java)
                .putExtra(KEY_FILTER, filter)
        }
    }

    @Inject
    lateinit var languageProvider: LanguageProvider

    @Inject
    lateinit var factory: FilterLocationViewModel.Factory

    @Inject
    lateinit var locationFilterRepository: LocationFilterRepository

    /**
     * Assigned at the start of onCreate. Any earlier access throws because it is lateinit.
     */
    lateinit var binding: ActivityFilterLocationBinding

    private val radiusAdapter = RadiusAdapter()

    private val cityAdapter = CityAdapter()

    /**
     * The lazy delegate calls the injected factory on first access, and ignores modelClass. The
     * first access is inside onCreate after super.onCreate, once Hilt has set the factory field.
     */
    private val viewModel: FilterLocationViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create() as T
        }
    }

    /**
     * Holds the current suggestion request. Each new query disposes the previous one so an older
     * result cannot overwrite the list, and onDestroy disposes the last one.
     */
    private var cityTask: Disposable? = null

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Must be registered while the activity is being constructed, because the Activity Result API
     * rejects registration after the activity is started.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            enableMyLocation()
        }
    }

    /**
     * Lazy because getString needs the activity's resources, which are not ready during
     * construction. The same text is both the label of the all-country row and the value compared
     * against the input box in updateForInput.
     */
    private val allCountryText by lazy {
        getString(R.string.all_country, getString(R.string.country))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFilterLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The views below are updated inside the composition, so every new UI state emission
        // re-applies all these visibility and enabled rules before drawing the map content.
        binding.map.setContent {

            val mapState = viewModel.provideUIState().collectAsStateWithLifecycle()

            // Leaving draw mode destroys the helper and drops it, so a later draw session starts
            // with a fresh helper.
            if (mapState.value.locationMode != LocationMode.DRAW_AREA) {
                viewModel.drawAreaHelper?.destroy()
                viewModel.drawAreaHelper = null
            }
            // Per-mode rules. ALL_COUNTRY shows the search icon and hides the clear button.
            // CIRCLE_AREA shows the current radius label. DRAW_AREA makes the input invisible,
            // keeping its space, and hides the radius list.
            binding.currentRadius.isVisible = mapState.value.locationMode == LocationMode.CIRCLE_AREA
            binding.clearButton.isVisible = !(mapState.value.locationMode == LocationMode.ALL_COUNTRY)
            binding.searchIcon.isVisible = mapState.value.locationMode == LocationMode.ALL_COUNTRY
            binding.inputLayout.isInvisible = mapState.value.locationMode == LocationMode.DRAW_AREA
            binding.radiusList.isVisible = mapState.value.locationMode != LocationMode.DRAW_AREA
            binding.radiusList.isEnabled = mapState.value.locationMode in arrayOf(
                LocationMode.CIRCLE_AREA,
                LocationMode.ALL_COUNTRY
            )
            // The adapter keeps its own enabled flag, matching the list's. notifyDataSetChanged
            // rebinds every row so each row picks up the flag.
            radiusAdapter.isEnabled = (
                mapState.value.locationMode in arrayOf(
                    LocationMode.CIRCLE_AREA,
                    LocationMode.ALL_COUNTRY
                )
            )
            radiusAdapter.notifyDataSetChanged()
            // In draw mode, Apply is enabled only once a polygon exists, and the hint shows until
            // then. In every other mode, Apply is enabled and the draw button is offered.
            if (mapState.value.locationMode == LocationMode.DRAW_AREA && mapState.value.filter.mapPolygon != null) {
                binding.drawAreaHint.isVisible = false
                binding.applyLocation.isEnabled = true
                binding.drawArea.isVisible = false
            } else if (mapState.value.locationMode == LocationMode.DRAW_AREA && mapState.value.filter.mapPolygon == null) {
                binding.drawAreaHint.isVisible = true
                binding.applyLocation.isEnabled = false
                binding.drawArea.isVisible = false
            } else {
                binding.drawAreaHint.isVisible = false
                binding.applyLocation.isEnabled = true
                binding.drawArea.isVisible = true
            }
            SyverixAppTheme {

                // The Compose content reads the state and the view model's flows, and reports user
                // actions back through handleEvent.
                FilterLocationContent(
                    state = mapState,
                    drawPolygonPoint = viewModel.polygonFlow,
                    polygonPoint = viewModel.polygonDrawFlow,
                    changeMapCamera = viewModel.cameraFlow,
                    onEvent = viewModel::handleEvent,
                )
            }
        }

        // Starting a drawing also dismisses the hint, since the user has found the feature.
        binding.drawArea.setOnClickListener {
            viewModel.startDrawArea()
            closeDrawAreaHint()
        }

        binding.cityList.adapter = cityAdapter
        binding.cityList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.cityList.itemAnimator = null

        binding.radiusList.adapter = radiusAdapter

        binding.drawAreaLock.setOnClickListener {
            closeDrawAreaHint()
        }

        // Called when a suggestion row is tapped; the event sent depends on the row type. The !!
        // on coordinates relies on updateForInput only ever submitting LocationModel rows whose
        // coordinates are non-null. The setText below fires the TextWatcher, which starts a new
        // request for the place name.
        cityAdapter.listener = { place: Place ->
            DeviceUtil.hideKeyboard(this, binding.inputBox)
            if (place is LocationModel) {
                val city = place.locationModel
                val coordinate = place.coordinates!!
                viewModel.handleEvent(
                    FilterLocationEvent.CityEvent(
                        city,
                        coordinate.toLatLng(),
                    )
                )
            } else if (place is AllModel) {
                viewModel.handleEvent(
                    FilterLocationEvent.AllCountryEvent
                )
            } else if (place is MyLocationModel) {
                // The default radius is selected in the adapter before MyLocationEvent, so the
                // radius row is highlighted when the circle appears.
                radiusAdapter.select(viewModel.defaultRadius)
                viewModel.handleEvent(
                    FilterLocationEvent.MyLocationEvent
                )
            }
            viewModel.lastPointName = place.name
            binding.inputBox.setText(place.name)
            cityAdapter.submitList(emptyList())
        }

        // Only selections flagged as a change send an event. The size!! assumes every radius row
        // has a size.
        radiusAdapter.listener = { model: LocationRadius, shouldSelectChange: Boolean ->
            if (shouldSelectChange) {
                viewModel.handleEvent(
                    FilterLocationEvent.CirceAreaRadiusEvent(model.size!!)
                )
            }
        }

        viewModel.description.observe(this) { description: String ->
            binding.applyLocation.setDescription(description)
        }

        binding.backButton.setSingleOnClickListener { finish() }

        // Builds the result from the current UI state, and may drop a location that equals the
        // default. For example, if the default radius is 5, the location's radius is 5 and the
        // distance is 3, the location is set to null. With radius 10 instead, the filter is
        // returned unchanged.
        binding.applyLocation.setSingleOnClickListener {
            val adFilter = viewModel.uiState.filter
            val location = adFilter.location
            val result: AdFilter
            if (location != null) {
                val defaultPosition: LocationArea? = viewModel.uiState.defaultPosition
                val defaultLatLng: LatLng? = defaultPosition?.toLatLng()
                val distanceResult: Float? = if (defaultPosition != null && defaultLatLng != null) {
                    defaultLatLng.distanceTo(location.toLatLng())
                } else {
                    null
                }

                // A location within 10 m of the default position with the same radius counts as no location
                result = if (distanceResult != null && distanceResult < 10) {
                    // Elvis binds tighter than ==, so a default position without a radius compares
                    // as -1.
                    if (viewModel.uiState.defaultPosition?.radius ?: -1 == location.radius) {
                        viewModel.uiState.filter.toBuilder()
                            .withLocation(null)
                            .build()
                    } else {
                        viewModel.uiState.filter
                    }
                } else {
                    viewModel.uiState.filter
                }
                    ?: viewModel.uiState.filter
            } else {
                result = viewModel.uiState.filter
            }
            // Returned under the same key used to launch this screen.
            setResult(RESULT_OK, Intent().putExtra(KEY_FILTER, result))
            finish()
        }
        // While the keyboard is open, this only empties the text, which makes the watcher load the
        // default list. Otherwise it resets the filter to the whole country.
        binding.clearButton.setSingleOnClickListener {
            if (viewModel.isKeyboardOpen.value == true) {
                binding.inputBox.editableText.clear()
            } else {
                resetLocation()
            }
        }

        // Gaining focus empties the box, so the watcher shows the default list. Losing focus
        // restores the last chosen name, unless the map is moving.
        binding.inputBox.setOnFocusChangeListener { _, isFocus ->
            if (isFocus) {
                binding.inputBox.setText("")
            } else {
                if (!viewModel.uiState.isInMove) {
                    binding.inputBox.setText(viewModel.lastPointName)
                }
            }
        }

        // Returning true consumes the search action so the IME does not handle it further.
        binding.inputBox.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                updateForInput()
                true
            } else false
        }

        val watcher: TextWatcher = object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) =
                Unit

            // Suggestions refresh on every text change. The other two callbacks are intentionally
            // no-ops.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateForInput()
            }

            override fun afterTextChanged(s: Editable) = Unit
        }

        binding.inputBox.addTextChangedListener(watcher)

        // The watcher is detached while text is set from the view model, so a programmatic name
        // does not start a suggestion request. It must be re-added afterwards or typing stops
        // refreshing the list.
        viewModel.inputBox.observe(
            this
        ) { name ->
            binding.inputBox.removeTextChangedListener(watcher)
            binding.inputBox.setText(name)
            binding.inputBox.addTextChangedListener(watcher)
        }

        viewModel.radiusList.observe(this) { list ->
            radiusAdapter.submitList(list)
        }

        // A radius of -1 means no radius is chosen. The selection is cleared, the list scrolls to
        // the start and the label is emptied. Otherwise the matching row is selected and scrolled
        // into view, and its name is shown.
        viewModel.radiusData.observe(this) { radiusData: RadiusData ->
            if (radiusData.radius == -1) {
                radiusAdapter.unselect()
                binding.radiusList.scrollToPosition(0)
                binding.currentRadius.text = ""
            } else {
                radiusAdapter.select(radiusData.radius, radiusData.needCameraMove)
                binding.radiusList.scrollToPosition(radiusAdapter.selectedPosition)
                binding.currentRadius.text = radiusAdapter.getSelectedItem()?.name
            }
        }

        // The city list is shown only while the keyboard is open. Closing the keyboard also drops
        // focus, which restores the last place name.
        viewModel.isKeyboardOpen.observe(this) { isOpen: Boolean ->
            if (!isOpen) {
                binding.inputBox.clearFocus()
            }
            binding.cityList.isVisible = isOpen
        }

        addOnLayoutListener(object : OnKeyboardVisibilityListener {
            override fun keyboardVisible(isOpen: Boolean) {
                if (!isOpen) {
                    binding.inputBox.clearFocus()
                }
                binding.cityList.isVisible = isOpen
            }
        })

        binding.drawAreaHintLayout.close.setSingleOnClickListener { closeDrawAreaHint() }

        // The incoming filter replaces the filter in the view model's UI state. Without the extra,
        // the state keeps whatever filter it already had.
        val intentFilter = intent.getParcelableExtra<AdFilter>(KEY_FILTER)
        if (intentFilter != null) {
            viewModel.push(
                uiState = viewModel.uiState.copy(
                    filter = intentFilter,
                ),
            )
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            enableMyLocation()
        } else {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // The draw hint is removed right away when the view model reports it is not needed.
        if (!viewModel.needDrawHint()) {
            closeDrawAreaHint()
        }
    }

    /**
     * The hint's presence in the root layout is the guard, so the view model is told and the views
     * are removed only the first time. Later calls do nothing.
     */
    private fun closeDrawAreaHint() {
        if (binding.root.indexOfChild(binding.drawAreaHintLayout.root) != -1) {
            viewModel.closeDrawHint()
            binding.root.removeView(binding.drawAreaLock)
            binding.root.removeView(binding.drawAreaHintLayout.root)
        }
    }

    /**
     * Builds the suggestion list for the current text. Non-empty text queries suggestions. Empty
     * text shows, in order, an all-country row if a default position exists, a my-location row if
     * a device location is known, then the saved location filters. Rows without coordinates are
     * always dropped. Errors are ignored and leave the list as it was.
     */
    private fun updateForInput() {
        val text: String = binding.inputBox.text.toString()

        cityTask?.dispose()
        if (text.isNotEmpty()) {
            cityTask = locationFilterRepository.getLocationSuggested(
                query = text,
            )
                .subscribeBy(
                    onSuccess = { cityAdapter.submitList(it.filter { it.coordinates != null }.map { LocationModel(it) }) },
                    onError = { }
                )
        } else {
            cityTask = locationFilterRepository
                .getLocationFilters().subscribeBy(
                    onError = { },
                    onSuccess = { resultList ->
                        val list =
                            mutableListOf<Place>().apply {
                                viewModel.uiState.defaultPosition?.let { AllModel(allCountryText, it) }?.let { all ->
                                    add(
                                        all
                                    )
                                }
                                viewModel.uiState.location?.let {
                                    add(
                                        MyLocationModel(
                                            getString(R.string.my_locaction),
                                            Coordinates(
                                                it.latitude,
                                                it.longitude
                                            )
                                        )
                                    )
                                }
                                addAll(resultList.filter { it.coordinates != null }.map { LocationModel(it) })
                            }
                        cityAdapter.submitList(list.toList())
                    }
                )
        }
        // The search icon appears only in ALL_COUNTRY mode while the box shows exactly the
        // all-country label. The clear button needs non-empty text and is hidden whenever the icon
        // shows. For example, typing a letter in CIRCLE_AREA mode shows the clear button.
        binding.searchIcon.isVisible =
            viewModel.uiState.locationMode == LocationMode.ALL_COUNTRY && binding.inputBox.text.toString() == allCountryText
        binding.clearButton.isVisible = text.isNotEmpty() && !binding.searchIcon.isVisible
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Disposes the pending request so its callback cannot touch the adapter after the activity
        // is gone.
        cityTask?.dispose()
        super.onDestroy()
    }

    /**
     * Resetting means switching to the all-country mode, the same as tapping that row.
     */
    private fun resetLocation() {
        viewModel.handleEvent(FilterLocationEvent.AllCountryEvent)
    }

    @SuppressLint("MissingPermission")
    private fun enableMyLocation() {
    }

    /**
     * Detects the keyboard by comparing the root view's height with the bottom of the visible
     * window frame. For example, with a 2000 px root and a visible bottom of 1100, the 900 px
     * difference exceeds 300 (15%), so the keyboard counts as open.
     */
    private fun addOnLayoutListener(visibilityListener: OnKeyboardVisibilityListener?) {
        val layout = binding.root
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            layout.getWindowVisibleDisplayFrame(r)
            val heightDiff: Int = layout.rootView.height - r.bottom
            val prev = viewModel.isKeyboardOpen.value
            // The keyboard is treated as open when it covers more than 15% of the screen
            val isOpen = heightDiff > layout.rootView.height * 0.15
            // Only a change is published, so repeated layout passes do not re-trigger the
            // observers or the callback. The !! reads the value that was just set from a non-null
            // Boolean.
            if (isOpen != prev) {
                viewModel.isKeyboardOpen.value = (isOpen)
                visibilityListener?.keyboardVisible(viewModel.isKeyboardOpen.value!!)
            }
        }
        // Keeps a reference to the registered listener.
        layoutListener = listener
        layout.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }
}
