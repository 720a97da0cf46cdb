package tj.somon.somontj.model

/**
 * code is the string that of() matches exactly, so each constant needs a distinct code.
 */
enum class EApiVersion(val code: String) {
    V1_0("v1.0"),
    V1_1("v1.1"),
    V1_2("v1.2"),
    V1_3("v1.3"),
    V1_4("v1.4"),
    V1_5("v1.5"),
    V1_6("v1.6");

    companion object {
        // Unknown or missing codes fall back to V1_0
        @JvmStatic
        fun of(code: String?) = EApiVersion.values().find { it.code == code } ?: V1_0
    }
}
