/*
 * Draws a vertical stack of square map buttons (map style, zoom in, zoom out, my location) and a
 * pill-shaped view-type button. The zoom buttons read the current zoom from the shared
 * MapViewportState and ease the camera one step in or out. The location button first checks both
 * location permissions. If they are granted, it reports true right away. Otherwise it either opens
 * this app's system settings page or launches a permission request, and the request's outcome goes
 * back through the same callback.
 */
package com.syverix.presentation.newbuilding.map.components

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import com.syverix.coreui.compose.ButtonIcon
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.backgroundTertiary
import com.syverix.theme.iconPrimary
import com.syverix.theme.medium
import com.syverix.theme.surfaceSecondary
import com.syverix.theme.textPrimary
import com.syverix.theme.textTertiary
import com.syverix.uneguimn.R
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import tj.somon.somontj.extension.isPermissionGranted

/**
 * Fine and coarse location are requested and checked as one set, so location counts as available
 * only when every entry is granted.
 */
private val LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

@Composable
fun MapControls(
    modifier: Modifier = Modifier,
    mapViewportState: MapViewportState,
    onMapTypeClickAction: () -> Unit,
    onMyLocationClickAction: (Boolean) -> Unit,
    visibility: MapboxButtonsVisibility = MapboxButtonsVisibility()

) {
    val context = LocalContext.current

    // The launcher is registered during composition so it can be launched later from a click. The
    // result is true only if every requested permission came back granted.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { permissions ->
            onMyLocationClickAction(permissions.all { (_, isGranted) ->
                isGranted
            })
        }
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each group adds its own trailing spacer, so hiding a group also removes its gap below.
        if (visibility.stylesIsVisible) {
            MapControl(R.drawable.ic_map_layer, onMapTypeClickAction)
            Spacer(modifier = Modifier.height(Dimens.size8x))
        }

        if (visibility.zoomIsVisible) {
            MapControl(R.drawable.ic_zoom_in) {
                zoom(zoomIn = true, mapViewportState)
            }
            Spacer(modifier = Modifier.height(Dimens.size1x))
            MapControl(R.drawable.ic_zoom_out) {
                zoom(zoomIn = false, mapViewportState)
            }
            Spacer(modifier = Modifier.height(Dimens.size10x))
        }

        if (visibility.locationIsVisible) {
            MapControl(R.drawable.ic_gps) {
                // onGranted runs only when the permissions are already held; after a fresh
                // request, the launcher's onResult reports the outcome instead.
                handleOnLocationClick(context, launcher) {
                    onMyLocationClickAction(true)
                }
            }
        }
    }
}

// Opens the app settings instead of asking again when a rationale should be shown.
private fun handleOnLocationClick(
    context: Context,
    launcher: ActivityResultLauncher<Array<String>>,
    onGranted: () -> Unit
) {
    // Already granted: report success and skip both the settings screen and the request dialog.
    if (checkPermissions(context)) {
        onGranted()
        return
    }
    // The context must be an Activity for this cast. The first permission that needs a rationale
    // opens settings and returns, so settings opens at most once and no request is launched.
    LOCATION_PERMISSIONS.forEach { permission ->
        if (ActivityCompat.shouldShowRequestPermissionRationale((context as Activity), permission)) {
            requirePermissionsFromSettings(context = context)
            return
        }
    }
    // Reached only when no permission asked for a rationale, so the system dialog is shown.
    launcher.launch(LOCATION_PERMISSIONS)
}

/**
 * A rounded pill button with an icon, a small gap and a title. It defaults to the list icon and
 * list title, and its colors come from the theme scheme.
 */
@Composable
fun ViewTypeButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.ic_list,
    @StringRes titleRes: Int = R.string.menu_list,
    onClickAction: () -> Unit,
) {
    Button(
        onClick = onClickAction,
        modifier = modifier
            .wrapContentWidth()
            .height(Dimens.size10x),
        shape = RoundedCornerShape(35.dp),
        contentPadding = PaddingValues(horizontal = Dimens.size4x, vertical = 0.dp),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = Dimens.size1x
        ),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surfaceSecondary,
            contentColor = MaterialTheme.colorScheme.textPrimary,
            disabledContainerColor = MaterialTheme.colorScheme.backgroundTertiary,
            disabledContentColor = MaterialTheme.colorScheme.textTertiary,
        )
    ) {
        ButtonIcon(iconRes)

        Spacer(modifier = Modifier.width(Dimens.size2x))

        Text(
            text = stringResource(titleRes),
            style = AppTheme.typography.subtitle1.medium
        )
    }
}

/**
 * Opens the system details page for this app's own package, where the user can grant location
 * manually; the outcome is not observed, so no callback fires.
 */
private fun requirePermissionsFromSettings(context: Context) {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", context.packageName, null)
    )
    context.startActivity(intent)
}

/**
 * True only when both fine and coarse location are granted.
 */
private fun checkPermissions(context: Context) =
    LOCATION_PERMISSIONS.all { context.isPermissionGranted(it) }

private fun zoom(zoomIn: Boolean, mapViewportState: MapViewportState) {
    // Does nothing while the viewport has no camera state.
    val currentZoom = mapViewportState.cameraState?.zoom ?: return
    // One step per click, clamped to 3..20: for example, 19.5 zoomed in gives 20.5, which becomes
    // 20.0, and 3.4 zoomed out gives 2.4, which becomes 3.0.
    val newZoom = (if (zoomIn) {
        currentZoom + 1.0
    } else {
        currentZoom - 1.0
    }).coerceIn(3.0, 20.0)
    // Only zoom is set, so center, bearing and pitch stay as they are while easeTo animates the
    // change.
    val cameraOptions = CameraOptions.Builder()
        .zoom(newZoom)
        .build()
    mapViewportState.easeTo(cameraOptions)
}

@Composable
private fun MapControl(@DrawableRes iconRes: Int, onClick: () -> Unit) {
    // A fixed square with zero content padding keeps the icon centered; disabled colors are the
    // enabled ones at 30% alpha.
    Button(
        onClick = { onClick() },
        modifier = Modifier.size(Dimens.size10x),
        shape = RoundedCornerShape(Dimens.size2x),
        colors = ButtonColors(
            containerColor = MaterialTheme.colorScheme.surfaceSecondary,
            contentColor = MaterialTheme.colorScheme.iconPrimary,
            disabledContainerColor = MaterialTheme.colorScheme.surfaceSecondary.copy(alpha = 0.3F),
            disabledContentColor = MaterialTheme.colorScheme.iconPrimary.copy(alpha = 0.3F)
        ),
        contentPadding = PaddingValues(Dimens.size0x)
    ) {
        Icon(
            imageVector = ImageVector.vectorResource((iconRes)),
            contentDescription = ""
        )
    }
}
