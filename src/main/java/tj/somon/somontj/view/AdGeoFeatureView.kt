package tj.somon.somontj.view

import android.content.Context
import android.widget.FrameLayout
import tj.somon.somontj.ui.geopoint.GeoPoint
import tj.somon.somontj.view.text.StatelyPicker

/**
 * A geo attribute of the final step: a picker showing the chosen map point. A tap asks for a
 * point (no city is known here, so the map starts at its default place); clearing drops it.
 */
class AdGeoFeatureView(context: Context) : FrameLayout(context) {

    private val picker = StatelyPicker<GeoPoint>(context, null)
    private var geoPoint = GeoPoint()
    private var callback: OnGeoFeatureListener? = null

    init {
        addView(picker)
        picker.setActionListener { callback?.geoCoderClicked(geoPoint, emptyMap()) }
        picker.setOnClearActionListener {
            geoPoint = GeoPoint()
            callback?.geoPointCleared()
        }
    }

    fun bindTitle(title: String) {
        picker.setHint(title)
    }

    fun bindGeoData(geoData: GeoPoint?) {
        geoPoint = geoData ?: GeoPoint()
        picker.value = geoPoint
    }

    fun setCallback(callback: OnGeoFeatureListener?) {
        this.callback = callback
    }
}
