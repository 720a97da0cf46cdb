package tj.somon.somontj.model.personal

/** The user's sales statistics shown in the personal cabinet. */
data class Income(
    val profit: String,
    val description: String,
    val title: String,
    val info: List<IncomeProfit>
)

data class IncomeProfit(val iconUrl: String, val text: String)
