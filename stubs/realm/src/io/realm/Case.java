package io.realm;

/** Stand-in for Realm's Case: string comparison with or without case. */
public enum Case {
    SENSITIVE, INSENSITIVE
}
