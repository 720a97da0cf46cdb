/*
 * The media type and the ordered rows a chooser should offer.
 */
package tj.somon.somontj.presentation.createadvert.photo.picker

import java.io.Serializable

data class SourceInfo(val type: SourceType, val items: List<SourceItem>) : Serializable
