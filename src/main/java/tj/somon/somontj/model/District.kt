/*
 * Realm-stored district with postal codes and optional coordinates, also parsed by Gson and
 * Java-serializable.
 */
package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.annotations.Required
import java.io.Serializable

@RealmClass
open class District(
    @PrimaryKey
    var id: Int = 0,
    @Required
    var name: String? = null,
    var slug: String? = null,
    @SerializedName("post_codes")
    var postCodes: RealmList<Int> = RealmList(),
    @SerializedName("coordinates")
    var coordinates: Coordinates? = null,
    var order: Int = 0
) : RealmObject(), Serializable {
    companion object
}
