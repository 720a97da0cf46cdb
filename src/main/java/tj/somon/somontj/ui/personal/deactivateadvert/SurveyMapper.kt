/*
 * Builds the fixed rows of the advert deactivation survey: four reason radio options, and the
 * spacing and message items of the success screen. It also maps server input-type codes to an
 * enum.
 */
package tj.somon.somontj.ui.personal.deactivateadvert

import com.syverix.uneguimn.R
import com.xwray.groupie.Group

import tj.somon.somontj.ui.personal.deactivateadvert.view.RadioData
import tj.somon.somontj.ui.personal.deactivateadvert.view.SpaceItem
import tj.somon.somontj.ui.personal.deactivateadvert.view.SuccessItem

object SurveyMapper {
    fun buildRadioButtons(): List<RadioData> =
        buildList {
            // List order sets display order, so id 3 shows second, ahead of id 2.
            add(RadioData(1, R.string.personal_advert_button_sold_in_out_service))
            add(RadioData(3, R.string.personal_advert_button_changed_mind_sell))
            add(RadioData(2, R.string.personal_advert_button_sold_another_place))
            add(RadioData(4, R.string.personal_advert_button_sell_another_variant))
        }


    fun buildSuccessItem(): List<Group> =
        buildList {
            add(SpaceItem(R.dimen.size_2x))
            add(SuccessItem())
            add(SpaceItem(R.dimen.size_12x))
            add(SpaceItem(R.dimen.size_8x))
        }

    enum class SurveyInputType(val code: String) {
        NONE(""),
        TEXT("TEXT"),
        TEXT_AREA("textarea"),
        TEXT_CHOICES("text_choices"),
        RADIO("radio"),
        SMILES_RADIO("smiles_radio"),
        NUMBERS_RADIO("numbers_radio");

        companion object {
            fun getType(value: String): SurveyInputType {
                // Matching is exact and case-sensitive, so "text" does not give TEXT, and any
                // unknown code gives NONE.
                return entries.firstOrNull { it.code == value } ?: NONE
            }
        }
    }
}
