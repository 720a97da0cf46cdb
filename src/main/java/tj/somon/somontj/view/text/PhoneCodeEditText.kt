/*
 * Makes the status icon show the check mark only once the trimmed input reaches five characters,
 * so "1234" keeps the empty circle and "12345" shows the check.
 */
package tj.somon.somontj.view.text

import android.content.Context
import android.util.AttributeSet
import tj.somon.somontj.model.system.ValueType

class PhoneCodeEditText(context: Context, attrs: AttributeSet?) : StatelyEditText(context, attrs) {
    override fun isValid(): Boolean {
        return binding.etInput.text.toString().trim().length >= 5
    }

    override var valueType: ValueType
        get() = TODO("Not yet implemented")
        set(_) = TODO("Not yet implemented")
}
