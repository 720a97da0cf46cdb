/*
 * Renders a map screen for choosing a location: a toolbar, a Mapbox map, and an overlay laid out
 * by a ConstraintSet. State flows one way. The screen only reads GeoPointState.UiState and reports
 * every user action through setEvent. The only state it holds itself is the map style. When
 * selection is enabled, the map's gestures are on and a fixed pin marks the map centre. Each time
 * the camera settles, that centre is sent as UpdateIdleLocation. When selection is off, gestures
 * are locked and the camera frames the stored markerLocation, which is drawn as a building marker.
 */
package tj.somon.somontj.ui.geopoint.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintSet
import com.syverix.coreui.compose.AppButton
import com.syverix.coreui.compose.AppToolbar
import com.syverix.presentation.map.components.DrawBuildingMarker
import com.syverix.presentation.map.components.ZoomToPoints
import com.syverix.presentation.newbuilding.map.components.AppMaxBoxScreen
import com.syverix.presentation.newbuilding.map.components.MapboxButtonsVisibility
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.backgroundSurfacePrimary
import com.syverix.theme.surfaceSecondary
import com.syverix.theme.textPrimary
import com.syverix.uneguimn.R
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxExperimental
import com.mapbox.maps.extension.compose.MapEffect
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.gestures.gestures
import tj.somon.somontj.di.LanguageProvider
import tj.somon.somontj.ui.geopoint.GeoPointEvent
import tj.somon.somontj.ui.geopoint.GeoPointState

/**
 * The back icon and the edit and save buttons only emit events. Any change to isEnabledSelection,
 * needZoom or locationName has to come back in a new state for the UI to react.
 */
@Composable
internal fun GeoPointScreen(
    state: GeoPointState.UiState,
    languageProvider: LanguageProvider,
    setEvent: (GeoPointEvent) -> Unit,
) {
    Scaffold(
        topBar = {
            AppToolbar(
                title = stringResource(R.string.add_ad_location_title),
                iconRes = R.drawable.ic_back,
                onNavigationIconClickAction = { setEvent(GeoPointEvent.Back) },
            )
        }
    ) { paddings ->
        val modifier = Modifier
            .fillMaxSize()
            .padding(paddings)
        // The string ids must match the Modifier.layoutId values given to the overlay children
        // below. A child whose id differs gets none of these constraints.
        val constraints = ConstraintSet {
            val locationText = createRefFor(".location_text_view")
            val bottomControls = createRefFor(".bottom_controls_view")
            val markerView = createRefFor(".marker_view")
            val controlButton = createRefFor(".control_button_constraint")

            constrain(locationText) {
                top.linkTo(parent.top)
            }

            constrain(bottomControls) {
                bottom.linkTo(parent.bottom)
            }

            // Linking all four sides centres the pin in the map area. This keeps the visible pin
            // over the bounds centre that onMapIdle reports.
            constrain(markerView) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
            // Places the referenced control below the location text, against the end edge.
            constrain(controlButton) {
                top.linkTo(locationText.bottom)
                end.linkTo(parent.end)
            }
        }
        // Kept with remember, so the chosen style survives recomposition but not recreation of the
        // composition. The switch button toggles it between the streets and satellite style URLs.
        val mapStyle = remember {
            mutableStateOf("mapbox://styles/mapbox/streets-v12")
        }
        // The starting zoom is read from an integer resource and converted to Double. onMapIdle
        // ignores its other two arguments and reports only the centre of the visible bounds. So in
        // selection mode the saved point is whatever lies under the pin once the camera stops.
        AppMaxBoxScreen(
            modifier = modifier,
            mapStyle = mapStyle.value,
            language = languageProvider.language,
            isEnabledSelection = state.isEnabledSelection,
            cameraOptions = CameraOptions.Builder().zoom(
                integerResource(R.integer.geo_point_zoom).toDouble()
            ),
            onMapIdle = { bounds, _, _ ->
                val point = bounds.center()
                setEvent(GeoPointEvent.UpdateIdleLocation(point))
            },
            buttonsVisibility = MapboxButtonsVisibility(state.isEnabledSelection),
            onSwitchClick = {mapStyle.value = if (mapStyle.value == "mapbox://styles/mapbox/streets-v12") "mapbox://styles/mapbox/standard-satellite" else "mapbox://styles/mapbox/streets-v12"},
            onMapMoving = { _ -> },
            constraints = constraints,
            mapContent = {
                InitializeGestures(state.isEnabledSelection)

                if (state.needZoom) {
                    // Runs only while needZoom is true and a user location is known. MapEffect is
                    // keyed on the point, so a new location restarts the effect.
                    state.userLocation?.let {
                        MapEffect(it) { mapView ->
                            mapView.mapboxMap.flyTo(
                                cameraOptions = CameraOptions
                                    .Builder()
                                    .center(it)
                                    .build(),
                                animationOptions = MapAnimationOptions
                                    .Builder()
                                    .duration(1000)
                                    .build()
                            )
                            // Clearing needZoom right after starting the one-second flight means
                            // the next state skips this block. Without it, the flight could run
                            // again whenever the effect is recomposed with a new key.
                            setEvent(GeoPointEvent.ZoomChanged(needZoom = false))
                        }
                    }
                }
                if (!state.isEnabledSelection) {
                    // Only in view mode. It frames the camera on the single stored point and draws
                    // it. In selection mode the centred pin below replaces this marker.
                    state.markerLocation?.let { point ->
                        ZoomToPoints(listOf(point))
                        DrawBuildingMarker(point)
                    }
                }
            },
            overlayContent = {
                ChosenLocationText(
                    text = state.locationName,
                    modifier = Modifier
                        .layoutId(".location_text_view")
                        .padding(top = Dimens.size3x)
                )

                BottomControls(
                    enabledSelection = state.isEnabledSelection,
                    onEditClick = {
                        setEvent(
                            GeoPointEvent.SelectionModeChanged(
                                !state.isEnabledSelection
                            )
                        )
                    },
                    onSaveClick = {
                        setEvent(GeoPointEvent.OnSaveClickAction)
                    },
                    modifier = Modifier
                        .layoutId(".bottom_controls_view")
                )

                if (state.isEnabledSelection) {
                    // The pin is decorative, so contentDescription is null. Tint Unspecified keeps
                    // the drawable's own colours.
                    Icon(
                        painter = painterResource(R.drawable.ic_map_pin),
                        contentDescription = null,
                        tint = Color.Unspecified,
                        modifier = Modifier
                            .layoutId(".marker_view")
                    )
                }
            }
        )
    }
}

/**
 * Fills the width with the surface colour so the map does not show behind the button. The bottom
 * padding is twice the top padding.
 */
@Composable
private fun SaveLocationButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.backgroundSurfacePrimary),
        contentAlignment = Alignment.TopStart
    ) {
        // The label comes from a string resource, so it follows the app locale.
        val text = stringResource(R.string.save_location_on_map)
        AppButton(
            text = text,
            onClickAction = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.size4x)
                .padding(
                    top = Dimens.size4x,
                    bottom = Dimens.size8x
                )
        )
    }
}

/**
 * Shows state.locationName in a rounded card at the top of the map.
 */
@Composable
private fun ChosenLocationText(
    text: String,
    modifier: Modifier = Modifier
) {
    // clip comes before background, so the background is drawn with rounded corners. The
    // horizontal padding comes before the clip, which insets the card from the screen edges.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = Dimens.size10x)
            .padding(horizontal = Dimens.size4x)
            .clip(RoundedCornerShape(Dimens.size2x))
            .background(MaterialTheme.colorScheme.backgroundSurfacePrimary),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = AppTheme.typography.body2,
            color = MaterialTheme.colorScheme.textPrimary,
            modifier = Modifier.padding(vertical = Dimens.size2x)
        )
    }
}

/**
 * The edit button appears only when selection is off. The save button is always shown. Pressing
 * edit in view mode makes the caller send SelectionModeChanged(true).
 */
@Composable
private fun BottomControls(
    enabledSelection: Boolean,
    onEditClick: () -> Unit,
    onSaveClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (!enabledSelection) {
            EditPointButton(onClick = onEditClick)
        }
        // The top padding separates the save area from the edit button, or from the map when the
        // edit button is hidden.
        SaveLocationButton(onClick = onSaveClick, modifier = Modifier.padding(top = Dimens.size4x))
    }
}

/**
 * MapEffect is keyed on the flag, so the gesture settings are reapplied each time selection mode
 * flips.
 */
@MapboxExperimental
@Composable
private fun InitializeGestures(enabled: Boolean) {
    MapEffect(enabled) {
        // All seven gestures get the same value. When the flag is false, the map cannot be panned,
        // zoomed, rotated or tilted, and the camera stays where ZoomToPoints placed it.
        it.gestures.apply {
            pitchEnabled = enabled
            scrollEnabled = enabled
            pinchToZoomEnabled = enabled
            rotateEnabled = enabled
            quickZoomEnabled = enabled
            doubleTapToZoomInEnabled = enabled
            doubleTouchToZoomOutEnabled = enabled
        }
    }
}

/**
 * The wide horizontal padding makes this button narrower than the save button. It uses the
 * secondary surface colour with an edit icon.
 */
@Composable
private fun EditPointButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Its label also comes from a localized string resource.
    val text = stringResource(R.string.edit_point_on_the_map)
    AppButton(
        text = text,
        height = Dimens.size10x,
        iconRes = R.drawable.ic_ad_edit,
        containerColor = MaterialTheme.colorScheme.surfaceSecondary,
        contentColor = MaterialTheme.colorScheme.textPrimary,
        onClickAction = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.size18x)
    )
}
