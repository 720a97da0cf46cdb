/*
 * Fetches a chat access token from the server, stores it in AppSettings and hands it to the
 * subclass through onChatTokenSaved. start cancels any earlier attempt before requesting. Failed
 * requests, error responses and empty tokens schedule another attempt on a main-thread Handler
 * after RETRY_DELAY_MS, and this repeats until a token arrives or stop is called. The Handler, the
 * retry Runnable and the current Call are shared by these paths, so stop clears both the pending
 * retry and the in-flight request.
 */
package tj.somon.somontj.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.repository.CommonRepository;
import tj.somon.somontj.retrofit.response.AccessToken;

public abstract class ChatTokenRetriever {
    private static final long RETRY_DELAY_MS = 5000;

    private Call<AccessToken> mCall;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posting and removing this same instance is what lets stop cancel a scheduled retry.
     */
    private final Runnable mRetry = this::requestChatToken;
    private final CommonRepository commonRepository;

    protected ChatTokenRetriever(CommonRepository repository) {
        this.commonRepository = repository;
    }

    public abstract void onChatTokenSaved(@NonNull final String aToken);

    /**
     * True only for a logged-in user whose Firebase identity is missing or differs from the stored
     * profile id; with profile id 42 and Firebase uid "42" it returns false.
     */
    public boolean shouldStart() {
        if (AppSettings.isLogged()) {
            final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                return !user.getUid().equals(String.valueOf(AppSettings.getProfileId()));
            }
            return true;
        }
        return false;
    }

    public void start() {
        stop();
        requestChatToken();
    }

    public void stop() {
        // Removing the retry first keeps a scheduled attempt from issuing a new call after stop.
        mHandler.removeCallbacks(mRetry);
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
            mCall = null;
        }
    }

    private void requestChatToken() {
        // Each attempt replaces the stored Call, so stop cancels only the most recent one.
        mCall = commonRepository.chatToken();
        mCall.enqueue(new Callback<AccessToken>() {
            @Override
            public void onResponse(@NonNull final Call<AccessToken> aCall, @NonNull final Response<AccessToken> aResponse) {
                if (aResponse.isSuccessful()) {
                    final AccessToken accessToken = aResponse.body();
                    if (accessToken == null || TextUtils.isEmpty(accessToken.getToken())) {
                        ErrorHandling.handleWarningException(new Throwable("Received empty chatToken from server. Trying again"));
                        // A successful response without a token triggers a new request after a delay.
                        mHandler.postDelayed(mRetry, RETRY_DELAY_MS);
                    } else {
                        final String token = accessToken.getToken();
                        // The token is saved before the callback, so the subclass finds it already
                        // stored.
                        AppSettings.setChatToken(token);
                        onChatTokenSaved(token);
                    }
                } else {
                    ErrorHandling.handleResponseProcessingError(aCall, aResponse, null, null, 200);
                    // A cancelled call ends the retry chain; any other error response is requested
                    // again after a delay.
                    if (!aCall.isCanceled()) {
                        mHandler.postDelayed(mRetry, RETRY_DELAY_MS);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull final Call<AccessToken> aCall, @NonNull final Throwable aThrowable) {
                ErrorHandling.handleRetrofitFailure(aCall, aThrowable, null);
                if (!aCall.isCanceled()) {
                    mHandler.postDelayed(mRetry, RETRY_DELAY_MS);
                }
            }
        });
    }
}
