/*
 * An immutable profile record with no defaults and no SerializedName annotations. JSON keys must
 * therefore match the Kotlin names unless the Gson instance applies a naming policy. Strings,
 * joined and allPhones are nullable; balance, banned, adsLimit and the flags are primitives.
 */
package tj.somon.somontj.domain.remote

import java.util.Date

/** GET items/profile/: the signed-in user with the wallet balance and phones. */
data class ProfileModel(
    val id: Int,
    val email: String?,
    val accountType: String?,
    val balance: Double,
    val banned: Boolean,
    val companyName: String?,
    val currency: String?,
    val currencyFirst: Boolean,
    val newCarsUser: Boolean,
    val adsLimit: Int,
    val facebook: String?,
    val instagram: String?,
    val joined: Date?,
    val legalName: String?,
    val logo: String?,
    val name: String?,
    val ok: String?,
    val phone: String?,
    val telegram: String?,
    val viber: String?,
    val website: String?,
    val whatsapp: String?,
    val contactPhone: String?,
    val allPhones: List<ProfilePhone>?
) {
    /**
     * One phone of the profile: a non-null number and whether it is the main one.
     */
    data class ProfilePhone(val phone: String, val isMain: Boolean)
}
