package io.realm.exceptions;

/** Stand-in for Realm's RealmPrimaryKeyConstraintException: copyToRealm of an object whose key is taken. */
public class RealmPrimaryKeyConstraintException extends RealmException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
