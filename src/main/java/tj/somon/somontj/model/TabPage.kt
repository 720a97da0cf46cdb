package tj.somon.somontj.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/** The page of the user's adverts loaded last, per tab of the personal cabinet. */
@RealmClass
open class TabPage(
    @PrimaryKey var tab: Int = 0,
    var page: Int = 1
) : RealmObject()
