package tj.somon.somontj.view

import tj.somon.somontj.model.system.ValueType

/** A form field bound to one ad attribute: its key, the attribute's value type, and its error. */
interface Editable {
    fun getKey(): String
    fun setKey(aKey: String)
    var valueType: ValueType
    fun setError(error: String?)
}
