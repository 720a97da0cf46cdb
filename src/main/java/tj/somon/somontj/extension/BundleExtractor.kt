package tj.somon.somontj.extension

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property read once from its owner (e.g. from a fragment's arguments) on first access. */
class BundleExtractorDelegate<R, T>(private val initializer: (R) -> T) : ReadWriteProperty<R, T> {
    private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        if (value === UNSET) value = initializer(thisRef)
        return value as T
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
    }

    private object UNSET
}
