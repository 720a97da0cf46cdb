package tj.somon.somontj.helper

/** Keys of values kept in the preferences. */
enum class PreferenceKey(val key: String) {
    LOG_IN_PHONE("com.syverix.uneguimn.log_in_phone")
}
