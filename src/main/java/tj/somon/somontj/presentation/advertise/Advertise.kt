/*
 * Holds an advertisement's identifiers and text, and converts its optional following-lifting date
 * string to an epoch value.
 */
package tj.somon.somontj.presentation.advertise

import java.text.ParseException

import timber.log.Timber

import tj.somon.somontj.model.AppCustomization

data class Advertise(
  val id: Int,
  val title: String,
  val categoryId: Int,
  val description: String,
  val followingLifting: String?
) {

  /**
   * Returns 0 when followingLifting is null or cannot be parsed; the ParseException is only logged
   * at verbose level, so callers cannot tell a missing date from a bad one.
   */
  fun getFollowingLiftingAsLong(): Long {
    if (followingLifting != null) {
      try {
        return AppCustomization.apiConverter.parseDateAsEpoch(followingLifting)
      } catch (e: ParseException) {
        Timber.v(e, "AdItem.getLongFollowingLifting: %s", followingLifting)
      }
    }
    return 0
  }

}
