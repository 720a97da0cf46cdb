/*
 * A city stored by Realm and serializable, keyed by id. Its districts are read from the JSON
 * "districts" key. enabled defaults to true, and serverOrder defaults to 0.
 */
package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.io.Serializable

@RealmClass
open class City(
    @PrimaryKey
    var id: Int = 0,
    var name: String? = null,
    var slug: String? = null,
    var coordinates: Coordinates? = null,
    @SerializedName("districts")
    var cityDistricts: RealmList<District> = RealmList(),
    var serverOrder: Int = 0,
    var enabled: Boolean = true
) : RealmObject(), Serializable {
    /**
     * Gives the name, or "" when the name is null, so lists that show items by toString display
     * the city name.
     */
    override fun toString(): String = name.orEmpty()
}
