/*
 * Gson deserializer that reads server date-time text into a LocalDateTime on the device's clock.
 * It accepts text with an offset and falls back to text without one.
 */
package tj.somon.somontj.retrofit.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeParseException

/** Reads the server's ISO-8601 date-times as local date-times; an unreadable one gives null. */
class DateDeserializer : JsonDeserializer<LocalDateTime> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDateTime? {
        // asString throws when the element is an object or an array.
        val text = json.asString
        return try {
            // Text with an offset is shifted to the device zone: 10:00 at +03:00 becomes 13:00 on
            // a device at +06:00.
            OffsetDateTime.parse(text).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
        } catch (e: DateTimeParseException) {
            try {
                // Text without an offset is taken as already local and is kept unchanged.
                LocalDateTime.parse(text)
            } catch (e: DateTimeParseException) {
                // When neither form parses, the field gets null instead of failing the whole
                // response.
                null
            }
        }
    }
}
