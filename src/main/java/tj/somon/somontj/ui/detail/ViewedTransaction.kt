/*
 * Realm transaction that writes the given Viewed, updating any stored object with the same primary
 * key.
 */
package tj.somon.somontj.ui.detail

import io.realm.Realm

import tj.somon.somontj.model.Viewed

internal class ViewedTransaction(private val viewed: Viewed) : Realm.Transaction {

    override fun execute(realm: Realm) {
        realm.copyToRealmOrUpdate(viewed)
    }
}
