package tj.somon.somontj.model

import org.junit.Assert.assertEquals
import org.junit.Test

/** The API version from the settings picks the URL version; what the app doesn't know falls back to v1.0. */
class EApiVersionTest {
    @Test
    fun matchesCodesExactlyAndFallsBack() {
        assertEquals(EApiVersion.V1_4, EApiVersion.of("v1.4"))
        assertEquals(EApiVersion.V1_0, EApiVersion.of("v9.9"))
        assertEquals(EApiVersion.V1_0, EApiVersion.of(null))
    }
}
