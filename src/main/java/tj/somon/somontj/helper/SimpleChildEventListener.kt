/*
 * Gives every ChildEventListener callback an empty body, so a subclass overrides only the events
 * it needs. The class is abstract yet declares no abstract members, so it is used through a
 * subclass or an anonymous object. onCancelled is also empty, so a cancelled listener goes
 * unnoticed unless the subclass overrides it.
 */
package tj.somon.somontj.helper

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError

/** A ChildEventListener that ignores every event its subclass does not override. */
abstract class SimpleChildEventListener : ChildEventListener {
    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) = Unit

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) = Unit

    override fun onChildRemoved(snapshot: DataSnapshot) = Unit

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) = Unit

    override fun onCancelled(error: DatabaseError) = Unit
}
