/*
 * Gson deserializer for home feed blocks. It reads each block's "type" string and maps it to one
 * of three concrete HomeItemRemote classes. It then lets the context deserialize the same JSON as
 * that class.
 */
package tj.somon.somontj.retrofit

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import tj.somon.somontj.model.data.server.response.HomeItemRemote

/** Picks the kind of a home feed block by its "type": rubrics, gallery or recommendations. */
class HomeItemDeserializer : JsonDeserializer<HomeItemRemote> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): HomeItemRemote {
        // A missing or JSON-null "type" becomes null and reaches the else branch, which throws.
        // asJsonObject also throws when the block is not an object.
        val type = json.asJsonObject.get("type")?.takeUnless { it.isJsonNull }?.asString
        val kind = when (type) {
            "rubrics" -> HomeItemRemote.RubricViewRemote::class.java
            "gallery" -> HomeItemRemote.GalleryRemote::class.java
            "recommendations" -> HomeItemRemote.RecommendationAdsRemote::class.java
            else -> throw JsonParseException("Unknown home item type: $type")
        }
        // Passing the concrete class makes Gson build that subclass, whereas passing
        // HomeItemRemote again would return here.
        return context.deserialize(json, kind)
    }
}
