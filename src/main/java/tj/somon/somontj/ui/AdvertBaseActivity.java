package tj.somon.somontj.ui;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Base of the screens about one advert; the advert id comes in the EXTRA_AD_ITEM_ID extra.
 */
@AndroidEntryPoint(BaseActivity.class)
public abstract class AdvertBaseActivity extends Hilt_AdvertBaseActivity {

    public static final String EXTRA_AD_ITEM_ID = "com.syverix.uneguimn.EXTRA_AD_ITEM_ID";

    protected int getAdId() {
        return getIntent().getIntExtra(EXTRA_AD_ITEM_ID, -1);
    }
}
