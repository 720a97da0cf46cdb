/*
 * Pairs a vacancy's display data with the LiteAd that listing callbacks receive.
 */
package tj.somon.somontj.ui.listing.viewmodel

import com.syverix.coreui.items.vacancy.VacancyItem
import tj.somon.somontj.model.LiteAd

class LineAdVacancyModel(
     val vacancyItem: VacancyItem,
     val liteAd: LiteAd,
)
