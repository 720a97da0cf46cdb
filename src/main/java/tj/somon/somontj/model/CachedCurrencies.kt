package tj.somon.somontj.model

/** The currencies as kept in the preferences. */
data class CachedCurrencies(val currencies: List<SimpleCurrencyParams>)
