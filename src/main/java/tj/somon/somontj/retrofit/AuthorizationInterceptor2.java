/*
 * Adds an Authorization header of the form "Token <value>" to requests. The token is read from
 * PrefManager each time a request passes through, so a stored token change applies from the next
 * request on.
 */
package tj.somon.somontj.retrofit;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import tj.somon.somontj.model.system.PrefManager;

public class AuthorizationInterceptor2 implements Interceptor {

    private PrefManager mPrefManager;

    public AuthorizationInterceptor2(PrefManager prefManager) {
        mPrefManager = prefManager;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String token = mPrefManager.token();
        // A null or empty token leaves the request unchanged.
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder()
                    .addHeader("Authorization", "Token " + token)
                    .build();
        }

        return chain.proceed(request);
    }

}
