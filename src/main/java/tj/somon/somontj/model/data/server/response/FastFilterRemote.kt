package tj.somon.somontj.model.data.server.response

data class FastFilterRemote(
    val name: String,
    val slug: String,
    val itemType: String?,
    val choices: Map<String, String>?,
    val values: List<String>?,
    val verboseValues: List<String>?,
    val isDisplayNameForValue: Boolean?,
    val measureUnit: String?,
    val currencyFirst: Boolean?
)
