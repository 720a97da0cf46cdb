package tj.somon.somontj.model.advert

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.io.Serializable

/** A video of an advert stored at Cloudinary; progress is the upload state while it is sent. */
@RealmClass
open class CloudinaryVideo(
    var id: String = "",
    var format: String? = null,
    var duration: Double = 0.0,
    var progress: Int? = null
) : RealmObject(), Serializable
