/*
 * Hosts the remove-or-hide flow for one advert on Cicerone navigation. getStartIntent packs a
 * MyAdvert, its Control and the RemoveType name. onCreate unpacks them and, on a fresh start only,
 * makes RemoveFlowFragment the new root screen in R.id.container. The injected Router receives
 * commands; the activity's AppNavigator is registered in the NavigatorHolder in onResume and
 * removed in onPause, so commands are applied to this activity's fragments only while it is
 * resumed. Back presses first go to the fragment in the container when it implements
 * BackButtonListener.
 */
package tj.somon.somontj.ui.personal.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.github.terrakok.cicerone.Navigator;
import com.github.terrakok.cicerone.NavigatorHolder;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.AppNavigator;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.syverix.uneguimn.R;

import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import tj.somon.somontj.Screens;
import tj.somon.somontj.domain.entity.Control;
import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.ui.BackButtonListener;
import tj.somon.somontj.ui.BaseActivity;
import tj.somon.somontj.ui.common.BaseFragment;

/**
 * Hilt fills mNavigatorHolder and mRouter through Hilt_RemoveActivity when the context becomes
 * available during super.onCreate, so mRouter is set before onCreate uses it.
 */
@AndroidEntryPoint(BaseActivity.class)
public class RemoveActivity extends Hilt_RemoveActivity {

    @Inject
    NavigatorHolder mNavigatorHolder;
    @Inject
    Router mRouter;

    /**
     * Built with this activity and its fragment manager; it turns router commands into fragment
     * transactions on R.id.container once registered in onResume.
     */
    private final Navigator mNavigator =
            new AppNavigator(this, R.id.container, getSupportFragmentManager());

    /**
     * The remove type is stored as its enum name and rebuilt with valueOf in onCreate; a null
     * aRemoveType throws here at name().
     */
    public static Intent getStartIntent(@NonNull Context aContext, @NonNull MyAdvert aMyAdvert, @NotNull Control aTag, RemoveType aRemoveType) {
        Intent intent = new Intent(aContext, RemoveActivity.class);
        intent.putExtra("com.syverix.uneguimn.advert", aMyAdvert);
        intent.putExtra("com.syverix.uneguimn.tag", aTag);
        intent.putExtra("com.syverix.uneguimn.type", aRemoveType.name());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_container);
        Intent intent = getIntent();
        MyAdvert advert = (MyAdvert) intent.getSerializableExtra("com.syverix.uneguimn.advert");
        Control tag = (Control) intent.getSerializableExtra("com.syverix.uneguimn.tag");
        // getStringExtra returns null when the type is missing, and valueOf then throws, so this
        // activity must be started with an intent from getStartIntent.
        RemoveType type = RemoveType.valueOf(intent.getStringExtra("com.syverix.uneguimn.type"));
        // Replaces the whole stack with the remove screen on a fresh start; after recreation the
        // restored flow stays.
        // The flow hosts the remove screen (Screens.RemoveScreen) in its own container.
        if (savedInstanceState == null) {
            // The key and clearContainer arguments are passed explicitly from Java. The creator
            // ignores its factory argument and builds the flow from the values unpacked above.
            mRouter.newRootScreen(FragmentScreen.Companion.invoke(null, true,
                    factory -> RemoveFlowFragment.Companion.newInstance(advert, tag, type)));
        }
    }

    @Override
    public void onBackPressed() {
        BaseFragment fragment = getCurrentFragment();
        // super.onBackPressed runs when the container is empty, when its fragment is not a
        // BackButtonListener, or when the listener returns false because it did not consume the
        // press.
        if (fragment == null || !(fragment instanceof BackButtonListener) || !((BackButtonListener) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        // While no navigator is set, Cicerone holds router commands until onResume registers this
        // navigator again.
        mNavigatorHolder.removeNavigator();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNavigatorHolder.setNavigator(mNavigator);
    }

    private BaseFragment getCurrentFragment() {
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow takes the same path as a hardware back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
