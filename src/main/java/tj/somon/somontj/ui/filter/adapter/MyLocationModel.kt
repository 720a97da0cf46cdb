/*
 * Location-filter row model for a given name and coordinates, with type 4.
 */
package tj.somon.somontj.ui.filter.adapter

import com.syverix.domain.common.Coordinates

class MyLocationModel(name: String, coordinates: Coordinates) :
    Place(
        name = name,
        coordinates = coordinates,
        type = 4
    )
