package tj.somon.somontj.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

/** The car-check report offered for an advert: its price, whether the user bought it, and where to read it. */
@RealmClass
open class CarCheckReport(
    @PrimaryKey var reportId: String? = null,
    var price: String? = null,
    var purchased: Boolean = false,
    var url: String? = null,
    var reportDate: Date? = null
) : RealmObject()
