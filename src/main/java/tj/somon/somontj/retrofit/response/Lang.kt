/*
 * Holds one language entry that Gson fills from the JSON keys name, prefix, key, icon and default.
 * Equality, hashing and the text form all use these five fields.
 */
package tj.somon.somontj.retrofit.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Lang : Serializable {

    /**
     * Each lateinit field is set only during parsing, so reading one on an instance that was never
     * filled throws UninitializedPropertyAccessException.
     */
    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("prefix")
    lateinit var prefix: String
        private set

    @SerializedName("key")
    lateinit var key: String
        private set

    @SerializedName("icon")
    lateinit var icon: String
        private set

    /**
     * The flag has no public getter, so outside the class it only affects equals, hashCode and
     * toString.
     */
    @SerializedName("default")
    private var isDefault: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Lang) return false

        if (key != other.key) return false
        if (prefix != other.prefix) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (isDefault != other.isDefault) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + prefix.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + isDefault.hashCode()
        return result
    }

    override fun toString(): String {
        return "Lang(key=$key, prefix=$prefix, name=$name, icon=$icon, default=$isDefault)"
    }

}
