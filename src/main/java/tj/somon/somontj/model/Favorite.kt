package tj.somon.somontj.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/** An advert the server holds among the user's favourites. */
@RealmClass
open class Favorite(@PrimaryKey var id: Int = 0) : RealmObject()
