/*
 * Shows a full-screen Mapbox map inside a themed scaffold. The toolbar title comes from the view
 * model state, and the back icon closes the screen. Callers build the launch Intent with the
 * companion helper, which packs coordinates, titles and radius into MapboxArgs. The view model is
 * then created lazily by a custom factory that reads those arguments back from the intent and
 * hands them to the injected assisted factory. The composable collects the view model's state flow
 * and routes user events straight back to processUIEvent.
 */
package com.syverix.presentation.map

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.syverix.coreui.compose.AppToolbar
import com.syverix.presentation.map.components.MapboxScreen
import com.syverix.presentation.newbuilding.map.util.MapboxArgs
import com.syverix.theme.SyverixAppTheme
import tj.somon.somontj.di.LanguageProvider
import androidx.activity.viewModels
import tj.somon.somontj.model.Coordinates
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import dagger.hilt.android.AndroidEntryPoint
import androidx.appcompat.app.AppCompatActivity

@AndroidEntryPoint(AppCompatActivity::class)
class MapboxActivity : Hilt_MapboxActivity() {
    @Inject
    lateinit var factory: MapBoxViewModel.Factory

    @Inject
    lateinit var languageProvider: LanguageProvider

    /**
     * First used inside setContent, after super.onCreate, when the injected factory is already
     * set. requireNotNull throws if the intent carries no MapboxArgs under the class-name key.
     */
    val viewModel: MapBoxViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val key = MapboxArgs::class.java.name
                // On API 33 and up the typed overload is used. Older versions fall back to the
                // deprecated call with a safe cast, which yields null for any other type.
                val arg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(key, MapboxArgs::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>(key) as? MapboxArgs
                }
                @Suppress("UNCHECKED_CAST")
                return factory.create(requireNotNull(arg)) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Only UiState emissions reach the screen. Until the first one arrives, a default
            // UiState is shown.
            val state = viewModel.provideState()
                .filterIsInstance<MapboxState.UiState>()
                .collectAsState(MapboxState.UiState())
            SyverixAppTheme {
                Scaffold(
                    topBar = {
                        AppToolbar(
                            title = state.value.title,
                            onNavigationIconClickAction = { finish() }
                        )
                    },
                ) { paddings ->
                    Box(
                        modifier = Modifier
                            .padding(paddings),
                        contentAlignment = Alignment.TopStart
                    ) {
                        MapboxScreen(
                            state = state.value,
                            lang = languageProvider.language,
                            setEvent = viewModel::processUIEvent
                        )
                    }
                }
            }
        }
    }

    companion object {
        fun getInstance(
            context: Context,
            coordinates: Coordinates,
            title: String,
            placeTitle: String?,
            radius: Float?
        ): Intent {
            // Coordinates are converted to a LatLng, while placeTitle and radius may be null.
            val extras = MapboxArgs(
                latLng = LatLng(
                    coordinates.latitude,
                    coordinates.longitude
                ),
                title = title,
                placeTitle = placeTitle,
                radius = radius
            )
            return Intent(context, MapboxActivity::class.java).apply {
                putExtras(extras.toBundle())
            }
        }
    }
}
