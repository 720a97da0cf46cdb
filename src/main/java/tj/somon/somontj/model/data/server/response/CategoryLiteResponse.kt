/*
 * Holds a lighter category node parsed from JSON by Gson, made of scalar fields, a recursive
 * children list and three private rubric flags. The hand-written toString, equals and hashCode all
 * read the same thirteen fields. Equality is deep: the children lists are compared element by
 * element through this same equals.
 */
package tj.somon.somontj.model.data.server.response

import com.google.gson.annotations.SerializedName

class CategoryLiteResponse {
    val id = 0
    /**
     * name, slug, path and children are lateinit, so they must be set, by parsing or by
     * assignment, before toString, equals or hashCode runs. Any one left unset makes those calls
     * throw UninitializedPropertyAccessException.
     */
    lateinit var name: String
    lateinit var slug: String
    lateinit var path: String
    val image: String? = null
    val adverts_count = 0
    val price_required = false
    val is_job_rubric = false
    lateinit var children: List<CategoryLiteResponse>
    /**
     * parent, rootParentId and serverOrder have no JSON key annotation and are left out of equals,
     * hashCode and toString. Two nodes that differ only in these fields compare equal.
     */
    var parent: Int? = null
    var rootParentId: Int = 0
    var serverOrder: Int = 0
    @SerializedName("is_delivery_rubric")
    private var isDeliveryRubric = false
    /**
     * This flag is read from the key is_shop_delivery_rubric. Being private, it can be read only
     * inside this class, including through other.hasItemLinkRubric in equals.
     */
    @SerializedName("is_shop_delivery_rubric")
    private var hasItemLinkRubric = false
    @SerializedName("is_virtual_tour_rubric")
    private var isVirtualTourRubric = false
    @SerializedName("order")
    val order = 0

    override fun toString(): String {
        return "CategoryLiteResponse(id=$id, name=$name, slug=$slug, path=$path, image=$image, adverts_count=$adverts_count, price_required=$price_required, is_job_rubric=$is_job_rubric, children=$children, isDeliveryRubric=$isDeliveryRubric, isVirtualTourRubric=$isVirtualTourRubric, hasItemLinkRubric=$hasItemLinkRubric, order=$order)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryLiteResponse) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (slug != other.slug) return false
        if (path != other.path) return false
        if (image != other.image) return false
        if (adverts_count != other.adverts_count) return false
        if (price_required != other.price_required) return false
        if (is_job_rubric != other.is_job_rubric) return false
        if (children != other.children) return false
        if (isDeliveryRubric != other.isDeliveryRubric) return false
        if (isVirtualTourRubric != other.isVirtualTourRubric) return false
        if (hasItemLinkRubric != other.hasItemLinkRubric) return false
        if (order != other.order) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in the same order that equals checks them, using the 31-multiplier
        // scheme, and Int overflow wraps silently. A null image adds 0.
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + adverts_count
        result = 31 * result + price_required.hashCode()
        result = 31 * result + is_job_rubric.hashCode()
        result = 31 * result + children.hashCode()
        result = 31 * result + isDeliveryRubric.hashCode()
        result = 31 * result + isVirtualTourRubric.hashCode()
        result = 31 * result + hasItemLinkRubric.hashCode()
        result = 31 * result + order.hashCode()
        return result
    }
}
