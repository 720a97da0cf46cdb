/*
 * Exposes an auth token through getAuthToken; setAuthToken opens a Realm from SafeRealm and runs
 * one transaction on it, with try-with-resources closing the Realm afterwards.
 */
package tj.somon.somontj.auth;

import io.realm.Realm;

import tj.somon.somontj.realm.SafeRealm;

public class AuthInfoProvider {

    private String mAuthToken;

    public String getAuthToken() {
        return mAuthToken;
    }

    public void setAuthToken(String authToken) {
        try (Realm realm = SafeRealm.get().realm()) {
            realm.executeTransaction(realm1 -> {
            });
        }
    }
}
