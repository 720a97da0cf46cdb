/*
 * Describes one ad in a list, used both as the JSON model read with Gson and as a Room row in the
 * lite_ad table. Fields marked with @SerializedName come from the server response. The fields
 * after them have no serialized name and hold values kept with the stored row, such as its list
 * id, position and flags. The primary key is internalKey rather than the server id, so one ad id
 * can occupy several rows under different keys. The user object is embedded, so its columns sit
 * flat in this table with the user_ prefix.
 */
package tj.somon.somontj.model.data.server.response

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.syverix.data.LabelRemote
import java.util.Date
import tj.somon.somontj.domain.remote.AttributeVisibleRemote
import tj.somon.somontj.domain.remote.CloudinaryVideoRemote
import tj.somon.somontj.domain.remote.CoordinatesRemote
import tj.somon.somontj.domain.remote.UserRemote

/**
 * The composite index covers order and then id, which serves lookups filtered or sorted by order.
 * The name "city" is used twice in different ways: the JSON key "city" fills cityId, whose column
 * is named cityId, while the Room column named "city" stores cityObj. Room can persist the List,
 * Date and object fields here only through type converters registered on the database.
 */
@Entity(tableName = "lite_ad", indices = [Index("order", "id")])
data class LiteAdRemote(
    @SerializedName("id")
    var id: Int,

    @SerializedName("rubric")
    val categoryId: Int,

    @SerializedName("title")
    val title: String,

    @SerializedName("price")
    val price: String,

    @SerializedName("currency_id")
    val currencyId: Int?,

    @SerializedName("start_price")
    val startPrice: String?,

    @SerializedName("price_description")
    val priceDescription: String,

    @SerializedName("in_top")
    val inTop: Boolean?,

    @SerializedName("in_premium")
    val inPremium: Boolean?,

    @SerializedName("all_images")
    val allImages: List<String>,

    @SerializedName("attrs_visible")
    val attrsVisible: List<AttributeVisibleRemote>?,

    @SerializedName("is_favorite")
    val inFavorite: Boolean,

    @SerializedName("thumb_url")
    val thumbUrl: String?,

    @SerializedName("img_count")
    val imgCount: Int?,

    @SerializedName("city")
    val cityId: Int,

    @SerializedName("templated_title")
    val templatedTitle: String?,

    @SerializedName("free_stuff")
    val freeStuff: Boolean,

    @SerializedName("phone_hide")
    var phoneHide: Boolean,

    @SerializedName("city_districts")
    var districtIds: List<Int>,

    @SerializedName("raise_dt")
    var raised: Date?,

    @SerializedName("created_dt")
    var created: Date,

    @SerializedName("coordinates")
    var coordinates: CoordinatesRemote?,

    @SerializedName("user")
    @Embedded(prefix = "user_") var user: UserRemote,

    @SerializedName("credit_type")
    var creditType: String?,

    @SerializedName("credit_attrs")
    var creditAttrs: CreditAttributeRemote?,

    @SerializedName("credit_link")
    var creditLink: String?,

    @SerializedName("cloudinary_video")
    var cloudinaryVideo: CloudinaryVideoRemote?,

    @SerializedName("flatplan")
    var flatplan: Boolean,

    @SerializedName("is_carcheck")
    var isCarcheck: Boolean,

    @SerializedName("whatsapp")
    var whatsapp: String?,

    @SerializedName("disallow_chat")
    var disallowChat: Boolean,

    @SerializedName("virtual_tour_link")
    var virtualTourLink: String?,

    @SerializedName("price_from")
    var isFromPrice: Boolean,

    @SerializedName("video_link")
    var videoLink: String?,

    @SerializedName("recomm_source")
    val recombeeSource: String?,

    @SerializedName("view_type")
    val viewType: String?,

    @SerializedName("labels")
    val labels: List<LabelRemote>?,

    @PrimaryKey var internalKey: String,
    var listId: String?,
    var order: Long?,
    var top: Boolean?,
    var premium: Boolean?,
    var viewed: Boolean?,
    var favorite: Boolean?,
    var newAd: Boolean?,

    @ColumnInfo(name = "city") var cityObj: CityRemote?,

    var districts: List<DistrictRemote>?,
)
