package io.realm.exceptions;

/** Stand-in for Realm's RealmException: a failure of the in-memory Realm store. */
public class RealmException extends RuntimeException {
    public RealmException(String message) {
        super(message);
    }

    public RealmException(String message, Throwable cause) {
        super(message, cause);
    }
}
