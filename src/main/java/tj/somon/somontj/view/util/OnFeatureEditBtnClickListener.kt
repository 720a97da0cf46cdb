/*
 * A single-method callback; attributeKey may be omitted, and then it is null.
 */
package tj.somon.somontj.view.util

import tj.somon.somontj.model.advert.FieldKey

interface OnFeatureEditBtnClickListener {

    fun onEditBtnClicked(key: FieldKey, attributeKey: String? = null)
}
