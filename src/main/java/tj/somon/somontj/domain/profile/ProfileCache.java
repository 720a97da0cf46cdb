/*
 * Holds one process-wide Profile in a lazily created singleton, so every caller sees whatever was
 * last stored.
 */
package tj.somon.somontj.domain.profile;

import tj.somon.somontj.domain.entity.Profile;

public class ProfileCache {
    private static ProfileCache mProfileCache;
    private Profile mProfile;

    private ProfileCache() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized ProfileCache getInstance() {
        if (mProfileCache == null) {
            mProfileCache = new ProfileCache();
        }
        return mProfileCache;
    }

    public Profile getProfile() {
        // Returns null until setProfile has been called.
        return mProfile;
    }

    public void setProfile(Profile value) {
        mProfile = value;
    }
}
