/*
 * Hosts one step of the ad-posting flow. Concrete fragments supply a layout and a next action.
 * This base inflates the layout, sets the activity title and toolbar, and forwards the draft id,
 * ad type and edit flag from the fragment arguments to a presenter. A tap on the optional next
 * button hides the keyboard before calling onNextActionClick. It also reports keyboard visibility
 * from layout passes, shows dialogs only while the activity is alive, stores screen-mode
 * preferences and opens the image picker.
 */
package tj.somon.somontj.presentation.createadvert.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.syverix.uneguimn.R;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import org.json.JSONObject;

import ru.terrakok.cicerone.Router;

import tj.somon.somontj.AlertDialogFactory;
import tj.somon.somontj.Application;
import tj.somon.somontj.Screens;
import tj.somon.somontj.di.advert.detail.AdComponent;
import tj.somon.somontj.di.advert.detail.AdModule;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.model.advert.ScreenMode;
import tj.somon.somontj.ui.common.BaseFragment;
import tj.somon.somontj.utils.Views;
import tj.somon.somontj.view.text.StatelyEditText;

public abstract class BaseAdFragment extends BaseFragment implements IBaseAdView {

    @BindView(R.id.loader)
    protected View progressLoader;
    /**
     * Kept so removeOnLayoutListener can unregister the same instance that addOnLayoutListener
     * registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Set by the layout listener on each global layout pass, and stays false until
     * addOnLayoutListener has run with a live view.
     */
    private boolean isKeyboardOpen;

    public interface onKeyboardVisibilyListener {
        void keyboardVisible(boolean visible);
    }

    protected void transitArgumentToPresenter(IAdBasePresenter presenter) {
        Bundle args = getArguments();
        // Without a presenter or arguments nothing is forwarded, and the presenter keeps its
        // current values.
        if (presenter == null || args == null) return;

        // The draft id is forwarded only when present, because getInt would otherwise give 0 and
        // setDraftId would query draft 0.
        if (args.containsKey("tj.somon.somontj.draft_item_id"))
            presenter.setDraftId(args.getInt("tj.somon.somontj.draft_item_id"));

        // A missing ad type arrives as null and a missing edit flag as false, since
        // getSerializable and getBoolean return those defaults.
        presenter.setAdType((AdType) args.getSerializable("tj.somon.somontj.ad_type"));
        presenter.setEditMode(args.getBoolean("tj.somon.somontj.is_edit_mode"));
    }

    /**
     * Each call builds a fresh component whose AdModule wraps the given view.
     */
    protected AdComponent getAdComponent(IBaseAdView view) {
        return Application.getInstance().getComponentHolder()
                .getAppComponent()
                .adComponentBuilder()
                .module(new AdModule(view))
                .build();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setScreenTitle(getToolbarTitle());
        showToolbar(isToolbarVisible());
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract int getLayoutRes();

    protected boolean isToolbarVisible() {
        return true;
    }

    protected String getToolbarTitle() {
        return getString(tj.somon.somontj.R.string.postAd);
    }

    protected void setScreenTitle(String title) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.setTitle(title);
        }
    }

    /**
     * Does nothing when the view is gone or no listener was ever added.
     */
    protected void removeOnLayoutListener() {
        if (getView() != null && layoutListener != null)
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    /**
     * Registers nothing if the view does not exist yet. The listener reports visibility on every
     * layout pass, not only when it changes.
     */
    protected void addOnLayoutListener(onKeyboardVisibilyListener listener) {
        if (getView() != null) {
            // The keyboard is treated as open when it hides more than 15% of the root view height
            layoutListener = () -> {
                Rect r = new Rect();
                getView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getView().getRootView().getHeight();
                // For a root height of 2000 px and a visible-frame bottom of 1600, keypadHeight is
                // 400, above the 300 threshold, so the result is true. With the bottom at 1900,
                // the 100 px gap gives false.
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > screenHeight * 0.15) {
                    listener.keyboardVisible(true);
                    isKeyboardOpen = true;
                } else {
                    listener.keyboardVisible(false);
                    isKeyboardOpen = false;
                }
            };

            getView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        }
    }
    public boolean isKeyboardOpen(){
        return isKeyboardOpen;
    }

    protected void backToFinishScreen(Router router, int draftId, AdType type) {
        router.backTo(new Screens.AdFinalStepScreen(draftId, type));
    }

    protected abstract void onNextActionClick();

    @Optional
    @OnClick(R.id.btnNextAction)
    void onNextBtnClick() {
        hideKeyboard();
        onNextActionClick();
    }

    @Override
    public void showErrorDialog(String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            AlertDialogFactory.createDialog(getActivity(), message, getString(tj.somon.somontj.R.string.alertOKButton), null)
                    .show();
        }
    }

    @Override
    public void showNoConnectionError() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            AlertDialogFactory.createDialog(
                    getActivity(),
                    getString(tj.somon.somontj.R.string.error_message_socket_timeout),
                    getString(tj.somon.somontj.R.string.alertOKButton), null).show();
        }
    }

    /**
     * Puts the server's validation message for fieldName on the edit text and returns true only
     * when that message is non-empty.
     */
    protected boolean checkOnErrors(JSONObject errors, String fieldName, StatelyEditText editText) {
        String error = Views.getValidateErrorString(fieldName, errors);
        editText.setError(error);
        return ! TextUtils.isEmpty(error);
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyboard();
    }

    protected void saveScreenMode(ScreenMode screenMode, int mode) {
        // getDefaultSharedPreferences needs a context, so this must run while the fragment is
        // attached to an activity.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Each apply() writes what the editor has gathered so far, so the two keys go out in two
        // separate asynchronous commits.
        editor.putInt("tj.somon.somontj.screen_mode", screenMode.getIndex()).apply();
        editor.putInt("tj.somon.somontj.feature_index", mode).apply();
    }

    /**
     * The picker allows only the remaining slots. With maxCount 10 and 3 images already chosen,
     * between 1 and 7 can be picked, and the picker closes itself when the limit is reached.
     */
    protected void openCustomGallery(int maxCount, int selectedImageCount) {
        Context context = requireContext();
        FishBun.with(this)
                .setImageAdapter(new GlideAdapter())
                .setIsUseDetailView(false)
                .setMaxCount(maxCount - selectedImageCount)
                .setMinCount(1)
                .setPickerSpanCount(4)
                .setActionBarColor(ContextCompat.getColor(context, tj.somon.somontj.R.color.primary), ContextCompat.getColor(context, tj.somon.somontj.R.color.primary_dark), false)
                .setActionBarTitleColor(ContextCompat.getColor(context, tj.somon.somontj.R.color.applicationTitleTextColor))
                .setAlbumSpanCount(2, 4)
                .setButtonInAlbumActivity(false)
                .setReachLimitAutomaticClose(true)
                .setHomeAsUpIndicatorDrawable(ContextCompat.getDrawable(context, tj.somon.somontj.R.drawable.ic_arrow_back_white_24dp))
                .setActionBarTitle(getString(tj.somon.somontj.R.string.ad_gallery_choose_title))
                .setAllViewTitle(getString(tj.somon.somontj.R.string.ad_gallery_choose_title))
                .setSelectCircleStrokeColor(ContextCompat.getColor(context, tj.somon.somontj.R.color.colorAccent))
                .setIsShowCount(true)
                .isStartInAllView(true)
                .startAlbum();
    }
}
