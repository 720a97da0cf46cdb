/*
 * Stores a favourited ad id in Realm with a deletion flag and a timestamp. The class is open and
 * has a no-argument constructor, which Realm requires.
 */
package tj.somon.somontj.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LocalFavorite(
    @PrimaryKey
    var id: Int = 0,
    private var deleted: Boolean = false,
    private var timestamp: Long = 0
) : RealmObject() {

    constructor(id: Int, deleted: Boolean) : this() {
        this.id = id
        this.deleted = deleted
    }

    override fun toString() = "id: $id  isDeleted: $deleted timestamp: $timestamp"

    companion object
}
