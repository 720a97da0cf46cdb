/*
 * Lists the price options an ad form can toggle, each with the string resource shown as its hint
 * and whether it is checked. Negotiable takes its hint from the caller, while the others fix
 * theirs. The class is sealed so a when over them can be exhaustive.
 */
package tj.somon.somontj.model

import androidx.annotation.StringRes
import com.syverix.uneguimn.R

sealed class PriceAttributeType(
    @StringRes
    val hint: Int,
    val isChecked: Boolean
) {

    class From(isChecked: Boolean) : PriceAttributeType(
        hint = R.string.from,
        isChecked = isChecked
    )

    class Negotiable(isChecked: Boolean, hint: Int) : PriceAttributeType(
        hint = hint,
        isChecked = isChecked
    )

    class Free(isChecked: Boolean) : PriceAttributeType(
        hint = R.string.ad_free_label,
        isChecked = isChecked
    )

    class Exchange(isChecked: Boolean) : PriceAttributeType(
        hint = R.string.Exchange,
        isChecked = isChecked
    )
}
