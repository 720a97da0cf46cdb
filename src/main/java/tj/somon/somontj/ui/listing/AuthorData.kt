package tj.somon.somontj.ui.listing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The seller whose ads an author listing shows.
 */
@Parcelize
data class AuthorData(val authorId: Int, val authorName: String) : Parcelable
