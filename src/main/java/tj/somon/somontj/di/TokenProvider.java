package tj.somon.somontj.di;

import androidx.annotation.Nullable;

/** The signed-in user's session token, or null when nobody is signed in. */
public interface TokenProvider {
    @Nullable
    String getToken();
}
