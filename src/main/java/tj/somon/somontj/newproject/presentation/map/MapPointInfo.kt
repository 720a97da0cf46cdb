/*
 * Parcelable title and coordinates, passed in the fragment arguments to open the map screen.
 */
package tj.somon.somontj.newproject.presentation.map

import com.syverix.domain.common.Coordinates
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel

@Parcelize
class MapPointInfo(
    val title: String,
    val location: Coordinates,
) : DomainModel
