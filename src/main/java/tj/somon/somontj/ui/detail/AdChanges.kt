package tj.somon.somontj.ui.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the ad screen changed about its ad, returned to the caller in the "extra_ad_changes"
 * bundle under this class's name.
 */
@Parcelize
data class AdChanges(val id: Int, val isFavorite: Boolean) : Parcelable
