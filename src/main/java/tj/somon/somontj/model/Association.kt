package tj.somon.somontj.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.io.Serializable

/** A link of an advert to another object of the server (by name and id). */
@RealmClass
open class Association(
    var name: String? = null,
    var id: Int = 0
) : RealmObject(), Serializable
