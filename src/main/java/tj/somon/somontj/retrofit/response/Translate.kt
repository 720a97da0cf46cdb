package tj.somon.somontj.retrofit.response

/** A language that texts can be translated to: its code and its name. */
data class Translate(val key: String, val value: String) {
    /** The "show original" entry, which has no language code. */
    val isOrigin: Boolean get() = key.isEmpty()
}
