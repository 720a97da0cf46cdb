package tj.somon.somontj.ui.filter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import tj.somon.somontj.ui.listing.NestedScrollSupportMapFragment

/**
 * The location filter map: the state, plus the touch listener of the area being drawn, the drawn
 * screen points waiting to become map coordinates, and the camera moves the view model asks for.
 */
@Composable
fun FilterLocationContent(
    state: State<FilterLocationState>,
    drawPolygonPoint: StateFlow<NestedScrollSupportMapFragment.OnTouchListener?>,
    polygonPoint: StateFlow<List<android.graphics.Point>?>,
    changeMapCamera: SharedFlow<CameraState>,
    onEvent: (FilterLocationEvent) -> Unit,
) {
    val listener by drawPolygonPoint.collectAsState()
    val points by polygonPoint.collectAsState()
    var camera by remember { mutableStateOf<CameraState?>(null) }
    LaunchedEffect(changeMapCamera) {
        changeMapCamera.collect { camera = it }
    }
    FilterLocationScreen(
        state = state.value.copy(
            cameraOptions = camera?.options,
            cameraPoints = camera?.points,
            drawPathToMap = points,
        ),
        listener = listener,
        onEvent = onEvent,
    )
}
