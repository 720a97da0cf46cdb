/*
 * Exposes, as LiveData, whether one user was active within the last ten minutes, judged from the
 * lastActivity/<userId> timestamp in the Realtime Database. The auth listener registered in the
 * constructor attaches a value listener while a non-anonymous user is signed in and detaches it
 * otherwise. Each database change stores the timestamp and posts the timeout checker to a Handler,
 * which compares it with server time and reschedules itself for the moment presence lapses. Two
 * prebuilt UserPresence objects are posted for the two states, and onCleared removes both
 * listeners and any pending check.
 */
package tj.somon.somontj.presence;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import tj.somon.somontj.utils.ServerTimeProvider;

public class UserPresenceViewModel extends ViewModel implements FirebaseAuth.AuthStateListener, ValueEventListener {

    private final int mUserId;

    /**
     * Starts as not present; the value is only changed through postValue, so updates reach
     * observers asynchronously.
     */
    private MutableLiveData<UserPresence> mPresence  = new MutableLiveData<>();

    private final UserPresence mPresent;
    private final UserPresence mNotPresent;

    private PresenceTimeoutChecker mPresenceTimeoutCheck = new PresenceTimeoutChecker();
    /**
     * Created without a looper argument, so it runs the checker on the looper of the thread that
     * builds this view model.
     */
    private Handler mHandler = new Handler();

    private DatabaseReference mRef;
    /**
     * Last timestamp read from the database in epoch milliseconds, or null when no entry exists.
     */
    private Long mLastPresenceTimestamp;


    public UserPresenceViewModel(int userId) {
        mUserId = userId;
        mPresent  = new UserPresence();
        mPresent.userId = userId;
        mPresent.presence = true;
        mNotPresent = new UserPresence();
        mNotPresent.userId = userId;
        mNotPresent.presence = false;
        mPresence.postValue(mNotPresent);

        // Firebase calls the auth listener with the current state once it is added, which starts
        // the first subscription.
        FirebaseAuth.getInstance().addAuthStateListener(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        FirebaseAuth.getInstance().removeAuthStateListener(this);
        unsubscribeFromPresenceChanges();
        mHandler.removeCallbacks(mPresenceTimeoutCheck);
    }

    public LiveData<UserPresence> getPresence() {
        return mPresence;
    }

    public int getUserId() {
        return mUserId;
    }

    @Override
    public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        // Always detaches first so repeated auth callbacks never leave two value listeners
        // attached.
        unsubscribeFromPresenceChanges();
        if (firebaseUser == null || firebaseUser.isAnonymous()) {
            // not authorized => no presence
            Timber.v("Presence: auth state = not authorized");
            mPresence.postValue(mNotPresent);
        } else {
            // authorized => check presence
            Timber.v("Presence: auth state = authorized");
            subscribeToPresenceChanges();
        }
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        Timber.v("Presence: handling change...");

        // Cancels any pending check so only one timer chain runs per stored timestamp.
        mHandler.removeCallbacks(mPresenceTimeoutCheck);

        mLastPresenceTimestamp = dataSnapshot.getValue(Long.class);

        // Even if presence is not obsolete now it will expire in the future, so in any
        // case it is required to schedule the timeout.
        mHandler.post(mPresenceTimeoutCheck);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

        if (databaseError == null) { return; }

        // Either chat tokens has expired or are invalid, so presence information is not relevant
        int errorCode = databaseError.getCode();
        // Other error codes leave the last posted presence unchanged.
        if (DatabaseError.EXPIRED_TOKEN == errorCode || DatabaseError.INVALID_TOKEN == errorCode) {
            mPresence.postValue(mNotPresent);
            Timber.e("Chat token is %s. Presence is not available",
                    DatabaseError.EXPIRED_TOKEN == errorCode ? "expired" : "invalid");
        }
    }

    private void subscribeToPresenceChanges() {
        Timber.v("Presence: subscribeFromPresenceChanges");
        mRef = FirebaseDatabase.getInstance().getReference().child("lastActivity").child(String.valueOf(mUserId));
        mRef.addValueEventListener(this);
    }

    private void unsubscribeFromPresenceChanges() {
        Timber.v("Presence: unsubscribeFromPresenceChanges");

        if (mRef != null) {
            mRef.removeEventListener(this);
            mRef = null;
        }
    }

    private class PresenceTimeoutChecker implements Runnable {

        @Override
        public void run() {
            // A missing database entry means the user has never recorded activity.
            if (mLastPresenceTimestamp == null) {
                // user is not present
                Timber.d("Presence: no");
                mPresence.postValue(mNotPresent);
                return;
            }
            long now = ServerTimeProvider.now();
            long lastVisit = mLastPresenceTimestamp;

            long diff = now - lastVisit;
            long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);

            // A negative difference, where the stored time is ahead of server time, is treated
            // like an expired one.
            if (diffSeconds < 0 || diffSeconds >= UserPresence.PRESENCE_MAX_DURATION_IN_SECONDS) {
                // obsolete presence
                Timber.d("Presence: expired (%d)", diffSeconds);
                mPresence.postValue(mNotPresent);
            } else {
                Timber.d("Presence: seconds=%d", diffSeconds);
                // Example: a 150000 ms difference gives 150 s, so the check reruns after (600 -
                // 150) * 1000 = 450000 ms.
                long noPresenceInMillis = TimeUnit.SECONDS.toMillis(UserPresence.PRESENCE_MAX_DURATION_IN_SECONDS - diffSeconds);
                // valid presence
                mHandler.postDelayed(this, noPresenceInMillis);
                mPresence.postValue(mPresent);
            }
        }
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final int mUserId;

        public Factory(int userId) {
            mUserId = userId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds this view model for the stored user id.
            return (T) new UserPresenceViewModel(mUserId);
        }
    }

}
