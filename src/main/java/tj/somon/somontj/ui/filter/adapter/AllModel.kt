/*
 * Location-filter row model for the "all" choice, placed at the area's latitude and longitude with
 * type 3.
 */
package tj.somon.somontj.ui.filter.adapter

import com.syverix.domain.common.Coordinates
import tj.somon.somontj.retrofit.response.LocationArea

class AllModel(name: String, private val area: LocationArea) :
    Place(
        name = name,
        coordinates = Coordinates(area.latitude, area.longitude, 0.0),
        type = 3
    )
