/*
 * Data class wrapping one TariffEntity, giving it value equality and copy.
 */
package tj.somon.somontj.model

import tj.somon.somontj.domain.entity.TariffEntity

data class TariffInfoViewModel(
        val tariff: TariffEntity
)
