/*
 * Holds the user profile as read from JSON, with each property bound to its wire key by
 * @SerializedName so the Kotlin names can differ from the keys. Phone, account type and the
 * business details such as logo, company name and website are nullable, as is the emongolia block,
 * while id, name, joined, the two flags and the custom field list are typed non-null.
 */
package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName
import com.syverix.data.emongolia.EmongoliaInfoRemote
import java.util.Date

data class UserRemote(
        @SerializedName("id") val id: Int,
        @SerializedName("phone") val phone: String?,
        @SerializedName("name") val name: String,
        @SerializedName("joined") val joined: Date,
        @SerializedName("has_email") val hasEmail: Boolean,
        @SerializedName("verified") val verified: Boolean,
        @SerializedName("account_type") val accountType: String?,
        @SerializedName("logo") val logo: String?,
        @SerializedName("company_name") val companyName: String?,
        @SerializedName("legal_name") val legalName: String?,
        @SerializedName("website") val website: String?,
        @SerializedName("contact_phone") val contactPhone: String?,
        @SerializedName("custom_fields") val customFields: List<CustomFieldsRemote>,
        @SerializedName("card_header_colour") val cardHeaderColour: String?,
        @SerializedName("emongolia") val emongolia: EmongoliaInfoRemote?
)
