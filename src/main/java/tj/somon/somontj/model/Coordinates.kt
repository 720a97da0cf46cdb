/*
 * A latitude and longitude pair stored by Realm; both default to 0.0.
 */
package tj.somon.somontj.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.io.Serializable

@RealmClass
open class Coordinates(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
) : RealmObject(), Serializable
