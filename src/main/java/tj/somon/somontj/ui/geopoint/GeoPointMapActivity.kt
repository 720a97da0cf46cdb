/*
 * Hosts a Compose map screen for choosing a place and returns the chosen coordinates and title to
 * the caller as an activity result. Launch arguments travel as intent extras, from which
 * GeoPointMapActivityViewModelFactory builds the view model. The screen renders the view model's
 * state flow, while a separate coroutine collects its effect flow to finish, or to set a result
 * and then finish.
 */
package tj.somon.somontj.ui.geopoint

import tj.somon.somontj.ui.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.syverix.theme.SyverixAppTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import tj.somon.somontj.di.LanguageProvider
import tj.somon.somontj.ui.geopoint.components.GeoPointScreen
import tj.somon.somontj.ui.geopoint.util.GeoPointArgs
import tj.somon.somontj.ui.geopoint.viewmodel.GeoPointViewModel
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class GeoPointMapActivity : Hilt_GeoPointMapActivity() {

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context, args: GeoPointArgs): Intent {
            return Intent(context, GeoPointMapActivity::class.java).apply {
                // The factory reads these extras back under GeoPointArgs' class name, so toBundle
                // must store the arguments under that key.
                putExtras(args.toBundle())
            }
        }
    }

    @Inject
    lateinit var factory: GeoPointViewModel.Factory

    @Inject
    lateinit var mapLanguageProvider: LanguageProvider

    /**
     * Created lazily on first access; the custom factory reads the launch intent and the injected
     * factory field, which Hilt sets during super.onCreate.
     */
    private val viewModel: GeoPointViewModel by viewModels {
        GeoPointMapActivityViewModelFactory(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEffects()

        setContent {
            // Only UiState emissions are rendered; a default UiState stands in until the first one
            // arrives.
            val state = viewModel.provideState()
                .filterIsInstance<GeoPointState.UiState>()
                .collectAsState(GeoPointState.UiState())

            SyverixAppTheme {
                val stateValue = state.value

                GeoPointScreen(
                    state = stateValue,
                    languageProvider = mapLanguageProvider,
                    setEvent = remember(viewModel) { viewModel::processUIEvent }
                )
            }
        }
    }

    private fun observeEffects() {
        // Runs until the activity is destroyed, so a stopped activity still receives effects.
        lifecycleScope.launch {
            viewModel.provideEffect().collect { effect ->
                when (effect) {
                    GeoPointState.Effect.Finish -> {
                        finish()
                    }
                    is GeoPointState.Effect.SaveCoordinates -> {
                        applyResult(effect.coordinates, effect.selector)
                    }

                    is GeoPointState.UiState -> {}
                }
            }
        }
    }

    /**
     * Callers must read the result under the keys EXTRA_LAT_LNG and place_title.
     */
    private fun applyResult(lng: LatLng, title: String) {
        val resultIntent = Intent().apply {
            putExtra("EXTRA_LAT_LNG", lng)
            putExtra("place_title", title)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

}
