/*
 * Converts between Room column values and Kotlin types by storing lists and nested server models
 * as JSON text through one shared Gson instance, and dates as epoch milliseconds. Each to/from
 * pair is meant to round-trip, so text written by one method reads back through its partner. Room
 * picks a converter by matching parameter and return types, which is why ArrayList<String> and
 * List<String> have separate pairs. List readers turn null or empty text into an empty list, while
 * single-object readers pass null through and return null.
 */
package tj.somon.somontj.model.data.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syverix.data.LabelRemote
import com.syverix.data.emongolia.EmongoliaInfoRemote
import java.util.Date
import tj.somon.somontj.domain.remote.AttributeVisibleRemote
import tj.somon.somontj.domain.remote.CloudinaryVideoRemote
import tj.somon.somontj.domain.remote.CoordinatesRemote
import tj.somon.somontj.domain.remote.CustomFieldsRemote
import tj.somon.somontj.model.data.server.response.CityRemote
import tj.somon.somontj.model.data.server.response.CreditAttributeRemote
import tj.somon.somontj.model.data.server.response.DistrictRemote

object Converters {
    /**
     * Shared by most converters; the label converters build their own Gson per call instead.
     */
    private val gson = Gson()

    @TypeConverter
    @JvmStatic
    fun fromString(value: String): ArrayList<String> {
        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise drop, so Gson builds String elements.
        val listType = object : TypeToken<ArrayList<String>>() {}.type
        return gson.fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromStringToStringList(string: String?): List<String> {
        val type = object : TypeToken<List<String>>() {}.type
        return when {
            // Null or "" columns become an empty list instead of reaching Gson.
            string.isNullOrEmpty() -> emptyList()
            else -> gson.fromJson(string, type)
        }
    }

    @JvmStatic
    @TypeConverter
    fun fromStringList(list: List<String>): String {
        return gson.toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun fromStringToIntList(string: String?): List<Int> {
        val type = object : TypeToken<List<Int>>() {}.type
        return when {
            string.isNullOrEmpty() -> emptyList()
            else -> gson.fromJson(string, type)
        }
    }

    @JvmStatic
    @TypeConverter
    fun fromIntList(list: List<Int>?): String {
        // A null list is stored as "", which fromStringToIntList reads back as an empty list, so
        // null does not survive the round trip.
        return list?.let { gson.toJson(it) } ?: ""
    }

    @TypeConverter
    @JvmStatic
    fun toDate(timestamp: Long?): Date? {
        // The stored Long is milliseconds since the epoch, matching Date.time in fromDate.
        return timestamp?.let { Date(it) }
    }

    @TypeConverter
    @JvmStatic
    fun fromDate(date: Date?): Long? {
        return date?.time
    }

    @JvmStatic
    @TypeConverter
    fun toCoordinates(value: String?): CoordinatesRemote? {
        // Gson returns null for null input, so a null column yields a null CoordinatesRemote.
        return gson.fromJson(value, CoordinatesRemote::class.java)
    }

    @JvmStatic
    @TypeConverter
    fun fromCoordinates(coordinates: CoordinatesRemote?): String? {
        return coordinates?.let { gson.toJson(it) }
    }

    @JvmStatic
    @TypeConverter
    fun toAttributeList(string: String?): List<AttributeVisibleRemote> {
        val listType = object : TypeToken<List<AttributeVisibleRemote>>() {}.type
        // For the text "null", Gson returns null, and the trailing elvis turns that into an empty
        // list.
        return when {
            string.isNullOrEmpty() -> emptyList()
            else -> gson.fromJson(string, listType)
        } ?: emptyList()
    }

    @JvmStatic
    @TypeConverter
    fun fromAttributeList(visibleAttributes: List<AttributeVisibleRemote>?): String? {
        // A null list is handed to Gson, which writes the text "null"; toAttributeList maps that
        // back to an empty list.
        return gson.toJson(visibleAttributes)
    }

    @JvmStatic
    @TypeConverter
    fun toCreditAttribute(value: String?): CreditAttributeRemote? {
        return gson.fromJson(value, CreditAttributeRemote::class.java)
    }

    @JvmStatic
    @TypeConverter
    fun fromCreditAttribute(creditAttribute: CreditAttributeRemote?): String? {
        return creditAttribute?.let { gson.toJson(it) }
    }

    @JvmStatic
    @TypeConverter
    fun toCloudinaryVideo(value: String?): CloudinaryVideoRemote? {
        return gson.fromJson(value, CloudinaryVideoRemote::class.java)
    }

    @JvmStatic
    @TypeConverter
    fun fromCloudinaryVideo(cloudinaryVideoAdRemote: CloudinaryVideoRemote?): String? {
        return cloudinaryVideoAdRemote?.let { gson.toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun fromCity(city: CityRemote?): String? {
        return city?.let { gson.toJson(it) }
    }

    @JvmStatic
    @TypeConverter
    fun toCity(value: String?): CityRemote? {
        return gson.fromJson(value, CityRemote::class.java)
    }

    @TypeConverter
    @JvmStatic
    fun fromStringToDistrictRemoteList(string: String?): List<DistrictRemote> {
        val type = object : TypeToken<List<DistrictRemote>>() {}.type
        return when {
            string.isNullOrEmpty() -> emptyList()
            else -> gson.fromJson(string, type)
        }
    }

    @JvmStatic
    @TypeConverter
    fun fromDistrictRemoteList(districtRemoteList: List<DistrictRemote>?): String? {
        // Null input returns null, so the column stays SQL NULL rather than holding JSON.
        return districtRemoteList?.let { gson.toJson(districtRemoteList) }
    }

    @TypeConverter
    @JvmStatic
    fun fromStringToCustomFieldsList(string: String?): List<CustomFieldsRemote> {
        val type = object : TypeToken<List<CustomFieldsRemote>>() {}.type
        return when {
            string.isNullOrEmpty() -> emptyList()
            else -> gson.fromJson(string, type)
        }
    }

    @JvmStatic
    @TypeConverter
    fun fromCustomFieldsList(customFieldsList: List<CustomFieldsRemote>): String {
        return gson.toJson(customFieldsList)
    }

    @TypeConverter
    @JvmStatic
    fun fromLabelRemoteList(value: List<LabelRemote>): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    @JvmStatic
    fun toLabelRemoteList(value: String): List<LabelRemote> {
        // Parsing into an array class needs no TypeToken; toList then copies it into a List.
        return Gson().fromJson(value, Array<LabelRemote>::class.java).toList()
    }

    @TypeConverter
    @JvmStatic
    fun fromArrayList(list: ArrayList<String>): String = gson.toJson(list)

    @TypeConverter
    @JvmStatic
    fun toEmongolia(value: String?): EmongoliaInfoRemote? = gson.fromJson(value, EmongoliaInfoRemote::class.java)

    @TypeConverter
    @JvmStatic
    fun fromEmongolia(info: EmongoliaInfoRemote?): String? = info?.let { gson.toJson(it) }
}
