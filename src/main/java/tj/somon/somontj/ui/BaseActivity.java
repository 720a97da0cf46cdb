package tj.somon.somontj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;
import tj.somon.somontj.AppActivity;
import tj.somon.somontj.R;
import tj.somon.somontj.model.AppState;
import tj.somon.somontj.utils.AppSettings;

/**
 * Base of the app's activities: a Realm open from onCreate to onDestroy, the toolbar with an up
 * arrow, and Rx subscriptions disposed on stop or on destroy.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public abstract class BaseActivity extends Hilt_BaseActivity {

    protected Realm mRealm;

    private final CompositeDisposable mStopDisposables = new CompositeDisposable();
    private final CompositeDisposable mDestroyDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Uses the layout's R.id.toolbar as the action bar and shows the up arrow on it.
     */
    public ActionBar enableToolbarWithHomeAsUp() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        return actionBar;
    }

    /**
     * Shows the action bar, with the up arrow when it is a toolbar that navigates back.
     */
    public void showToolbar(boolean isBackNavigatorToolbar) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(isBackNavigatorToolbar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void disposeOnStop(Disposable disposable) {
        mStopDisposables.add(disposable);
    }

    protected void disposeOnDestroy(Disposable disposable) {
        mDestroyDisposables.add(disposable);
    }

    /**
     * Leaves the screen. When the session is gone (no profile id), the user is logged out and the
     * app starts again from its first screen.
     */
    public void finishOrLogout() {
        if (!AppSettings.INSTANCE.hasProfileId()) {
            AppState.logout(this);
            startActivity(new Intent(this, AppActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        finish();
    }

    @Override
    protected void onStop() {
        mStopDisposables.clear();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mDestroyDisposables.clear();
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        super.onDestroy();
    }
}
