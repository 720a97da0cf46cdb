/*
 * Holds one ad as parsed by Gson from JSON. Each property reads the key named in its
 * @SerializedName, or its own name when none is given. The class has a no-argument constructor, so
 * the initializers run first and a value keeps its default (0, false, null or an empty collection)
 * when its key is absent. The class is open, so other models can extend it.
 */
package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName
import com.syverix.domain.Label
import tj.somon.somontj.domain.entity.CreditAttribute

open class AdModel {

    val id = 0

    @SerializedName("view_type")
    val viewType: String? = null

    @SerializedName("raise_dt")
    val raiseDate: String? = null

    @SerializedName("created_dt")
    val createdDate: String? = null

    @SerializedName("phone_hide")
    val isPhoneHide = false

    @SerializedName("in_premium")
    val isInPremium = false

    @SerializedName("in_top")
    val isInTop = false

    @SerializedName("in_paid")
    val isInPaid = false

    @SerializedName("not_paid")
    val isNotPaid = false

    @SerializedName("in_paid_posting")
    val isInPaidPosing = false

    @SerializedName("top_posting_before")
    val topPostingBefore: String? = null

    @SerializedName("paid_posting_before")
    val paidPostingBefore: String? = null

    @SerializedName("premium_posting_before")
    val premiumPostingBefore: String? = null

    @SerializedName("add_posting_before")
    val addPostingBefore: String? = null

    /**
     * cityDistricts, images and allImages start as empty lists, but labels starts as null, so only
     * labels needs a null check when its key is missing.
     */
    @SerializedName("city_districts")
    val cityDistricts: List<Int> = ArrayList()

    @SerializedName("credit_attrs")
    val creditAttribute: CreditAttribute? = null

    @SerializedName("phone_hitcount")
    val phoneHitcount = 0

    @SerializedName("credit_link")
    val creditLink: String? = null

    /**
     * The default is an empty string rather than null, so readers need no null check when the key
     * is absent.
     */
    @SerializedName("price_description")
    val priceDescription: String = ""

    @SerializedName("credit_type")
    val creditType: String? = null

    @SerializedName("images")
    val images: List<ImagesModel> = emptyList()

    val slug: String? = null

    val city = 0

    val description: String? = null

    @SerializedName("hit_count")
    val hitCount = 0

    val price: String? = null

    @SerializedName("status")
    val status = 0

    val rubric = 0

    @SerializedName("labels")
    val labels: List<Label>? = null

    val title: String? = null

    val user: UserRemote? = null
    @SerializedName("all_images")
    val allImages: List<String> = emptyList()
}
