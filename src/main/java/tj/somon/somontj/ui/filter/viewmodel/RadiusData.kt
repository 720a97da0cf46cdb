package tj.somon.somontj.ui.filter.viewmodel

/** The chosen circle radius in meters (-1: none) and whether the map camera should follow it. */
data class RadiusData(val radius: Int, val needCameraMove: Boolean = false)
