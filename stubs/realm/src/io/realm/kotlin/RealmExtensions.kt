// Stand-in for Realm's Kotlin extension io.realm.kotlin.where: the reified form of Realm.where(Class).
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery

inline fun <reified T : RealmModel> Realm.where(): RealmQuery<T> = this.where(T::class.java)
