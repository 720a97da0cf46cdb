/*
 * Displayable attribute with icon, unit, label, value and splitter text, parsed by Gson, stored by
 * Realm and Java-serializable.
 */
package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.io.Serializable

/**
 * Open and fully defaulted, since Realm subclasses model classes and builds them without
 * arguments.
 */
@RealmClass
open class AttributeVisible(
        @SerializedName("icon_id")
        var iconId: Int = 0,
        @SerializedName("measure_unit")
        var measureUnit: String? = null,
        @SerializedName("verbose_name")
        var verboseName: String? = null,
        @SerializedName("value")
        var value: String? = null,
        @SerializedName("splitter")
        var splitter: String? = null,
        var iconUrl: String? = null
) : RealmObject(), Serializable
