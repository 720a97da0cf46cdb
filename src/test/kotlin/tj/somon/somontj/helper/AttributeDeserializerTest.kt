package tj.somon.somontj.helper

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import tj.somon.somontj.domain.favorites.searches.Attribute

/** Saved searches list their filter attributes as {"name", "value"}, where "value" is one value or an array. */
class AttributeDeserializerTest {
    private val gson = GsonBuilder().registerTypeAdapter(Attribute::class.java, AttributeDeserializer()).create()

    @Test
    fun readsSingleValuesAndArraysAsLists() {
        val attrs = gson.fromJson("""[{"name":"Rooms","value":["2","3"]},{"name":"Floor","value":5}]""", Array<Attribute>::class.java)
        assertEquals("Rooms", attrs[0].title)
        assertEquals(listOf("2", "3"), attrs[0].values)
        assertEquals(listOf("5"), attrs[1].values)
    }
}
