/*
 * Base row model for the location filter lists, where type tells the row kinds apart.
 */
package tj.somon.somontj.ui.filter.adapter

import com.syverix.domain.common.Coordinates

open class Place(val name: String, val coordinates: Coordinates?, val type: Int)
