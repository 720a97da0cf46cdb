package tj.somon.somontj.ui;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.Single;
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.model.AdItem;

/**
 * Base of the screens about one advert; the advert id comes in the EXTRA_AD_ITEM_ID extra.
 */
@AndroidEntryPoint(BaseActivity.class)
public abstract class AdvertBaseActivity extends Hilt_AdvertBaseActivity {

    public static final String EXTRA_AD_ITEM_ID = "com.syverix.uneguimn.EXTRA_AD_ITEM_ID";

    @Inject
    AdvertInteractor advertInteractor;

    protected int getAdId() {
        return getIntent().getIntExtra(EXTRA_AD_ITEM_ID, -1);
    }

    /** The stored ad of this screen; fails when it is not stored. */
    protected Single<AdItem> loadAd() {
        return advertInteractor.getAdItem(getAdId()).toSingle();
    }
}
