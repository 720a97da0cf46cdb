/*
 * Gson deserializer that builds an Attribute from a JSON object's "name" and "value" keys, so
 * Attribute always gets a list of strings whether the server sent one value or an array.
 */
package tj.somon.somontj.helper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import tj.somon.somontj.domain.favorites.searches.Attribute
import java.lang.reflect.Type

class AttributeDeserializer : JsonDeserializer<Attribute> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Attribute {
        val jsonObject = json.asJsonObject
        val name = jsonObject["name"]
        val value = jsonObject["value"]

        val stringArray = ArrayList<String>()
        // A scalar value becomes a one-element list. For example, "value": "5" gives ["5"], while
        // "value": ["1","2"] gives ["1","2"] in the same order.
        if (value.isJsonArray) {
            for (jsonElement in value.asJsonArray) {
                stringArray.add(jsonElement.asString)
            }
        } else {
            stringArray.add(value.asString)
        }

        return Attribute(name.asString, stringArray)
    }
}
