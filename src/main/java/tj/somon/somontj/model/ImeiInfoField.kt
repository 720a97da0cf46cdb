package tj.somon.somontj.model

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.RealmClass

/** One row of an advert's IMEI or benchmark check: a title and its value; isImeiField marks the IMEI number itself. */
@RealmClass
open class ImeiInfoField(
    var name: String? = null,
    var value: String = "",
    @Ignore var isImeiField: Boolean = false
) : RealmObject()
