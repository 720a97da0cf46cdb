/*
 * Maps each personal-office tab to its tab id, title string, backend status code and text color.
 * Lookups by tab id or by backend status fall back to ALL_TAB when nothing matches, and a value is
 * parcelled by its enum name.
 */
package tj.somon.somontj.ui.personal.list.util

import android.os.Parcel
import android.os.Parcelable
import com.syverix.uneguimn.R
import tj.somon.somontj.domain.DomainModel

/**
 * tabId and status are separate numbering schemes, so REJECTED_TAB is tab 5 but backend status 3.
 */
enum class AdvertStatus(
    val tabId: Int,
    val titleResId: Int,
    val status: Int,
    val colorRes: Int,
) : DomainModel {

    /**
     * Its -1 values match no real tab or status, and unknown input to either lookup also resolves
     * here.
     */
    ALL_TAB(
        -1,
        R.string.personal_office_tab_title_all_new,
        -1,
        R.color.text_primary
    ),
    ACTIVE_TAB(
        1,
        R.string.personal_office_tab_title_active_new,
        0,
        R.color.text_positive
    ),
    MODERATING_TAB(
        2,
        R.string.personal_office_tab_title_moderating_new,
        1,
        R.color.text_warning
    ),
    HIDDEN_TAB(
        3,
        R.string.personal_office_tab_title_archive_new,
        2,
        R.color.text_primary_link
    ),
    BLOCKED_TAB(
        4,
        R.string.personal_office_tab_title_blocked_new,
        4,
        R.color.text_negative
    ),
    REJECTED_TAB(
        5,
        R.string.personal_office_tab_title_rejected_new,
        3,
        R.color.text_negative
    ),
    DELETED_TAB(
        6,
        R.string.personal_office_tab_title_deleted_new,
        9,
        R.color.text_primary
    );

    companion object {
        /**
         * Keyed by tabId, which is distinct for every entry, so no entry is overwritten.
         */
        private val map = entries.associateBy(AdvertStatus::tabId)

        fun fromTabID(type: Int) = map[type] ?: ALL_TAB

        /**
         * Scans entries in order, so fromBackendStatus(9) gives DELETED_TAB and
         * fromBackendStatus(7) gives ALL_TAB.
         */
        fun fromBackendStatus(status: Int) =
            entries.find { it.status == status } ?: ALL_TAB

        @JvmField
        val CREATOR: Parcelable.Creator<AdvertStatus> =
            object : Parcelable.Creator<AdvertStatus> {
                // Reads back the name written by writeToParcel, and valueOf throws on a name that
                // is not an entry.
                override fun createFromParcel(parcel: Parcel) =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<AdvertStatus?>(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
