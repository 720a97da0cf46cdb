package tj.somon.somontj.view.util

import tj.somon.somontj.model.PriceAttributeType

/** A price option (negotiable, exchange, free, "from") was switched. */
interface AdPriceAttributesListener {
    fun priceAttributeChanged(type: PriceAttributeType, value: Boolean)
}
