/*
 * Shows one advert, identified by an int id, through PersonalAdCardFragment. The static
 * getStartIntent overloads pack that id into an Intent, together with an optional tariff, slug,
 * push-origin string or history flag. onCreate reads those extras back, builds the card fragment
 * from them and commits it into R.id.frame synchronously. Back presses go to that fragment.
 * Whenever the intent carries an id, the activity sets a RESULT_OK result holding the same id as
 * soon as it is created, so a caller that started it for a result gets the id back even if nothing
 * changes.
 */
package tj.somon.somontj.ui.personal.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.syverix.uneguimn.R;

import java.io.Serializable;

import tj.somon.somontj.domain.entity.TariffEntity;
import tj.somon.somontj.ui.AdvertBaseActivity;
import tj.somon.somontj.ui.personal.detail.detail.redesing.PersonalAdCardFragment;

public class PersonalAdvertActivity extends AdvertBaseActivity {

    /**
     * The card fragment created in onCreate, kept so that onBackPressed can route to it.
     */
    private Fragment fragment;

    public static Intent getStartIntent(Context aContext, int aAdId, String fromPush) {
        return new Intent(aContext, PersonalAdvertActivity.class)
                .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", aAdId)
                .putExtra("extra_from_push_key", fromPush);
    }

    public static Intent getStartIntent(Context aContext, int aAdId) {
        return new Intent(aContext, PersonalAdvertActivity.class)
                .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", aAdId);
    }

    /**
     * Tariff and slug are added only when present: a null tariff, or a null or empty slug, leaves
     * its key absent, so onCreate receives null for it rather than an empty value.
     */
    public static Intent getStartIntent(Context aContext, int aAdId, TariffEntity tariff, String slug, String fromPush) {
        Intent intent = new Intent(aContext, PersonalAdvertActivity.class);
        if (tariff != null) {
            // The cast selects the Serializable putExtra overload, which matches the
            // getSerializableExtra read in onCreate.
            intent.putExtra("com.syverix.uneguimn.EXTRA_TARIFF", (Serializable) tariff);
        }
        if (!TextUtils.isEmpty(slug)) {
            intent.putExtra("com.syverix.uneguimn.EXTRA_SLUG", slug);
        }

        return intent.putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", aAdId)
                .putExtra("extra_from_push_key", fromPush);
    }

    public static Intent getStartIntent(Context aContext, int aAdId, TariffEntity tariff, String slug) {
        Intent intent = new Intent(aContext, PersonalAdvertActivity.class);
        if (tariff != null) {
            intent.putExtra("com.syverix.uneguimn.EXTRA_TARIFF", (Serializable) tariff);
        }
        if (!TextUtils.isEmpty(slug)) {
            intent.putExtra("com.syverix.uneguimn.EXTRA_SLUG", slug);
        }

        return intent.putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", aAdId);
    }

    /**
     * aSwitchToHistory becomes EXTRA_HISTORY, the second argument to the fragment factory; the
     * other overloads leave it absent, which onCreate reads as false.
     */
    public static Intent getStartIntent(Context aContext, int aAdId, boolean aSwitchToHistory) {
        return new Intent(aContext, PersonalAdvertActivity.class)
                .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", aAdId)
                .putExtra("com.syverix.uneguimn.EXTRA_HISTORY", aSwitchToHistory);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_advert);

        // A missing tariff key yields null, which is the same value the fragment gets when a
        // caller passed a null tariff.
        TariffEntity tariffEntity = getIntent().hasExtra("com.syverix.uneguimn.EXTRA_TARIFF")
                ? (TariffEntity) getIntent().getSerializableExtra("com.syverix.uneguimn.EXTRA_TARIFF")
                : null;

        // getAdId is inherited from AdvertBaseActivity; the slug argument is null unless a
        // non-empty slug was put in the intent.
        fragment = PersonalAdCardFragment.Companion.newInstance(
                getAdId(),
                getIntent().getBooleanExtra("com.syverix.uneguimn.EXTRA_HISTORY", false),
                tariffEntity,
                getIntent().getStringExtra("com.syverix.uneguimn.EXTRA_SLUG")
        );

        // commitNow attaches the fragment before onCreate returns. On recreation, replace swaps
        // out whatever the manager restored in R.id.frame for this new instance.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame, fragment)
                .commitNow();
        setAdvertResult();
    }

    @Override
    public void onBackPressed() {
        // When the field holds the card fragment, super is not called, so leaving the screen is up
        // to that fragment's own onBackPressed.
        if (fragment instanceof PersonalAdCardFragment) {
            ((PersonalAdCardFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Uses -1 to mark a missing id: such an intent sets no result, leaving the default. An id of
     * 42, for example, returns RESULT_OK with 42 under the same key.
     */
    private void setAdvertResult() {
        int adId = getIntent().getIntExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1);
        if (adId != -1) {
            Intent intent = new Intent();
            intent.putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", adId);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * Returning false without calling super leaves every menu item, home included, unhandled by
     * this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
