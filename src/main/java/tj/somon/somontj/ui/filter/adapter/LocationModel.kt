/*
 * Location-filter row model that wraps a LocationFilter, taking its name and coordinates, with
 * type 1.
 */
package tj.somon.somontj.ui.filter.adapter

import com.syverix.domain.LocationFilter

class LocationModel(val locationModel: LocationFilter) :
    Place(
        name = locationModel.name,
        coordinates = locationModel.coordinates,
        type = 1
    )
