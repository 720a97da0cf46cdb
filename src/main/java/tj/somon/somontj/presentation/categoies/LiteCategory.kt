package tj.somon.somontj.presentation.categoies

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A category of the "all categories" screen: name, picture and the server's order. */
@Parcelize
data class LiteCategory(
    val id: Int,
    val name: String?,
    val imageUrl: String?,
    val imageRes: String?,
    val serverOrder: Int
) : Parcelable
