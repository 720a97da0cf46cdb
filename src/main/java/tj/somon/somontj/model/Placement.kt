/*
 * Holds a placement's place, group and colour strings, each defaulting to empty. The class is
 * parsed by Gson, stored by Realm and Serializable.
 */
package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.io.Serializable

@RealmClass
open class Placement(
    @SerializedName("place")
    var place: String = "",
    @SerializedName("in_group")
    var inGroup: String = "",
    @SerializedName("color")
    var color: String = ""
) : RealmObject(), Serializable
