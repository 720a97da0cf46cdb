/*
 * Holds a full category node parsed from JSON by Gson: identity and display fields, rubric
 * settings, a nullable recursive children list, a raw features JsonArray, view types and many
 * nullable feature flags. toString, equals and hashCode each cover the same twenty-seven parsed
 * fields and leave out parent, rootParentId and serverOrder. Equality is deep, so comparing two
 * roots walks the whole children tree and also uses the equals of the features array and of
 * ViewTypeResponse.
 */
package tj.somon.somontj.model.data.server.response

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

class CategoryResponse {
    val id = 0
    /**
     * name, slug, path, features and view_types are lateinit. If any of them is left unset,
     * toString, equals and hashCode throw UninitializedPropertyAccessException.
     */
    lateinit var name: String
    /**
     * Gson fills slug from either the slug key or the rubric_type_slug key. If a payload carries
     * both, the one processed last wins.
     */
    @SerializedName(alternate = ["rubric_type_slug"], value = "slug")
    lateinit var slug: String
    lateinit var path: String
    val image: String? = null
    @SerializedName("order")
    val order = 0
    val adverts_count = 0
    @SerializedName("logo")
    val logo: String? = null
    val auto_title = false
    @SerializedName("allow_free_stuff")
    val allowFreeStuff = false
    @SerializedName("free_stuff_rubric")
    val freeStuffRubric = false
    @SerializedName("price_required")
    val priceRequired = false
    @SerializedName("is_job_rubric")
    val isJobRubric = false
    /**
     * Unlike in the lite model, children is nullable, so a node may arrive with no list. In
     * hashCode a null list adds 0 while an empty list adds 1, so the two hash differently.
     */
    val children: List<CategoryResponse>? = null
    /**
     * The features are kept as an unparsed JsonArray, and equals compares its elements in order.
     */
    lateinit var features: JsonArray
    lateinit var view_types: ViewTypeResponse
    /**
     * These flags have three states: null when the key is missing or null, then true or false.
     * equals treats null as different from false, and in hashCode null adds 0 while false adds
     * 1237.
     */
    @SerializedName("is_delivery_rubric")
    val isDeliveryRubric: Boolean? = null
    @SerializedName("is_virtual_tour_rubric")
    val isVirtualTourRubric: Boolean? = null
    @SerializedName("is_shop_delivery_rubric")
    val hasItemLinkRubric: Boolean? = null
    @SerializedName("flatplan_enabled")
    val isFloorPlanEnabled: Boolean? = null
    @SerializedName("can_phone_hide")
    val isPhoneHide: Boolean? = null
    @SerializedName("cloudinary_video_enabled")
    val isCloudinaryVideoEnabled: Boolean? = null
    @SerializedName("imei_check_enabled")
    val isImeiCheckEnabled: Boolean? = null
    @SerializedName("exchange_possible")
    val isExchangePossible: Boolean? = null
    @SerializedName("show_other_regions_adverts")
    val showOtherRegionsAdverts: Boolean? = null
    @SerializedName("panorama_enabled")
    val panoramaEnabled: Boolean = false
    @SerializedName("collect_vins_enabled")
    val isCollectVinsEnabled: Boolean = false

    /**
     * These three fields have no JSON key annotation and are excluded from equals, hashCode and
     * toString. Nodes that differ only in them compare equal.
     */
    var parent: Int? = null
    var rootParentId: Int = 0
    var serverOrder: Int = 0

    override fun toString(): String {
        return "CategoryResponse(id=$id, name=$name, slug=$slug, path=$path, image=$image, adverts_count=$adverts_count, logo=$logo, auto_title=$auto_title, allowFreeStuff=$allowFreeStuff, freeStuffRubric=$freeStuffRubric, priceRequired=$priceRequired, isJobRubric=$isJobRubric, children=$children, features=$features, view_types=$view_types, isDeliveryRubric=$isDeliveryRubric, isVirtualTourRubric=$isVirtualTourRubric, hasItemLinkRubric=$hasItemLinkRubric, isFloorPlanEnabled=$isFloorPlanEnabled, isPhoneHide=$isPhoneHide, isCloudinaryVideoEnabled=$isCloudinaryVideoEnabled, isImeiCheckEnabled=$isImeiCheckEnabled, order=$order, isExchangePossible=$isExchangePossible, showOtherRegionsAdverts=$showOtherRegionsAdverts, panoramaEnabled=$panoramaEnabled, isCollectVinsEnabled=$isCollectVinsEnabled)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryResponse) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (slug != other.slug) return false
        if (path != other.path) return false
        if (image != other.image) return false
        if (adverts_count != other.adverts_count) return false
        if (logo != other.logo) return false
        if (auto_title != other.auto_title) return false
        if (allowFreeStuff != other.allowFreeStuff) return false
        if (freeStuffRubric != other.freeStuffRubric) return false
        if (priceRequired != other.priceRequired) return false
        if (isJobRubric != other.isJobRubric) return false
        if (children != other.children) return false
        if (features != other.features) return false
        if (view_types != other.view_types) return false
        if (isDeliveryRubric != other.isDeliveryRubric) return false
        if (isVirtualTourRubric != other.isVirtualTourRubric) return false
        if (hasItemLinkRubric != other.hasItemLinkRubric) return false
        if (isFloorPlanEnabled != other.isFloorPlanEnabled) return false
        if (isPhoneHide != other.isPhoneHide) return false
        if (isCloudinaryVideoEnabled != other.isCloudinaryVideoEnabled) return false
        if (isImeiCheckEnabled != other.isImeiCheckEnabled) return false
        if (order != other.order) return false
        if (isExchangePossible != other.isExchangePossible) return false
        if (showOtherRegionsAdverts != other.showOtherRegionsAdverts) return false
        if (panoramaEnabled != other.panoramaEnabled) return false
        if (isCollectVinsEnabled != other.isCollectVinsEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in the same order that equals checks them, and each nullable field
        // adds 0 when null. For example, id 7 starts the result at 7, and a name of "A" (hash 65)
        // makes it 31*7+65 = 282. The remaining fields follow the same pattern, with Int overflow
        // wrapping.
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + adverts_count
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + auto_title.hashCode()
        result = 31 * result + allowFreeStuff.hashCode()
        result = 31 * result + freeStuffRubric.hashCode()
        result = 31 * result + priceRequired.hashCode()
        result = 31 * result + isJobRubric.hashCode()
        result = 31 * result + (children?.hashCode() ?: 0)
        result = 31 * result + features.hashCode()
        result = 31 * result + view_types.hashCode()
        result = 31 * result + (isDeliveryRubric?.hashCode() ?: 0)
        result = 31 * result + (isVirtualTourRubric?.hashCode() ?: 0)
        result = 31 * result + (hasItemLinkRubric?.hashCode() ?: 0)
        result = 31 * result + (isFloorPlanEnabled?.hashCode() ?: 0)
        result = 31 * result + (isPhoneHide?.hashCode() ?: 0)
        result = 31 * result + (isCloudinaryVideoEnabled?.hashCode() ?: 0)
        result = 31 * result + (isImeiCheckEnabled?.hashCode() ?: 0)
        // order is a non-null Int, so its hashCode is the value itself.
        result = 31 * result + order.hashCode()
        result = 31 * result + (isExchangePossible?.hashCode() ?: 0)
        result = 31 * result + (showOtherRegionsAdverts?.hashCode() ?: 0)
        result = 31 * result + panoramaEnabled.hashCode()
        result = 31 * result + isCollectVinsEnabled.hashCode()
        return result
    }
}
