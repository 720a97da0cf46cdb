package tj.somon.somontj.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.io.Serializable

/** A free field of a seller's profile (name and value). */
@RealmClass
open class CustomFields(
    var name: String? = null,
    var value: String? = null
) : RealmObject(), Serializable
