package tj.somon.somontj.model.advert

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.io.Serializable

/** An uploaded VIN document of a car advert. */
@RealmClass
open class Vin(
    @SerializedName("document_id") var documentId: Long = 0,
    @SerializedName("preview_image") var previewImage: String? = null,
    @SerializedName("large_image") var largeImage: String? = null
) : RealmObject(), Serializable
