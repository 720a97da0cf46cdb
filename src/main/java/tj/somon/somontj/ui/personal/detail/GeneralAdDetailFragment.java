/*
 * Shows the header of one of the user's own adverts and hosts a nested screen, acting as the view
 * for CommonAdDetailPresenter. newInstance packs the advert id, history flag, optional tariff and
 * optional slug into arguments. onCreateView binds the views, builds the injection component from
 * those arguments, registers the presenter on the fragment lifecycle and hands it the slug, tariff
 * and router. The presenter then calls the view methods here to show the header, progress and
 * dialogs, and to start other activities. Navigation inside the nested container goes through a
 * Cicerone router kept under a fixed name, and its navigator is attached only between onResume and
 * onPause.
 */
package tj.somon.somontj.ui.personal.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.syverix.uneguimn.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.android.support.SupportAppNavigator;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;

import tj.somon.somontj.AlertDialogFactory;
import tj.somon.somontj.AppActivity;
import tj.somon.somontj.Application;
import tj.somon.somontj.FreeRiseAdActivity;
import tj.somon.somontj.PaidRiseAdvertActivity;
import tj.somon.somontj.PreviewOrEditAdActivity;
import tj.somon.somontj.di.LocalCiceroneHolder;
import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.domain.entity.TariffEntity;
import tj.somon.somontj.model.helpers.AdItemHelper;
import tj.somon.somontj.presentation.createadvert.base.CommonAdDetailPresenter;
import tj.somon.somontj.presentation.my.advert.detail.AdDetailView;
import tj.somon.somontj.presentation.my.advert.detail.GeneralAdDetailView;
import tj.somon.somontj.presentation.my.advert.history.AdHistoryView;
import tj.somon.somontj.presentation.pay.PublishAdvertActivity;
import tj.somon.somontj.presentation.pay.PublishScreenOpenSource;
import tj.somon.somontj.ui.BaseActivity;
import tj.somon.somontj.ui.common.RouterProvider;
import tj.somon.somontj.ui.detail.AdActivity;

public class GeneralAdDetailFragment extends Fragment implements GeneralAdDetailView, RouterProvider {

    /**
     * Argument keys. The tariff and slug entries are present only when newInstance received a
     * non-null tariff and a non-empty slug.
     */
    private static final String ARG_ADVERT_ID = "com.syverix.uneguimn.advert_id";
    private static final String ARG_HISTORY = "com.syverix.uneguimn.history";
    private static final String ARG_TARIFF = "com.syverix.uneguimn.tariff";
    private static final String ARG_SLUG = "com.syverix.uneguimn.slug";

    /**
     * Key under which LocalCiceroneHolder keeps this screen's Cicerone, so getRouter and the
     * navigator holder refer to the same instance.
     */
    private static final String CONTAINER_NAME = "PERSONAL_AD_DETAIL";

    @Inject CommonAdDetailPresenter mPresenter;
    @Inject LocalCiceroneHolder ciceroneHolder;

    private Unbinder mUnbinder;
    private Navigator navigator;
    /**
     * Pending 200 ms delay before the progress overlay appears; hideProgress and onDestroyView
     * dispose it.
     */
    private Disposable mSubscribe;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tvToolbarTitle) TextView mTvToolbarTitle;
    @BindView(R.id.tvTitle) TextView mTvTitle;
    @BindView(R.id.tvPrice) TextView mTvPrice;
    @BindView(R.id.pnlTop) LinearLayout mPnlTop;
    @BindView(R.id.ivPhoto) ImageView mIvPhoto;
    @BindView(R.id.progress) ProgressBar mProgressBar;
    @BindView(R.id.loader) View loader;

    /**
     * onCreateView reads these arguments without a null check, so the fragment must be created
     * here; created any other way, getArguments() is null and onCreateView throws.
     */
    public static GeneralAdDetailFragment newInstance(
            int advertId,
            boolean history,
            @Nullable TariffEntity tariff,
            @Nullable String slug
    ) {
        final Bundle arguments = new Bundle();
        final GeneralAdDetailFragment generalAdDetailFragment = new GeneralAdDetailFragment();
        arguments.putInt(ARG_ADVERT_ID, advertId);
        arguments.putBoolean(ARG_HISTORY, history);
        if (tariff != null) {
            arguments.putSerializable(ARG_TARIFF, tariff);
        }
        // An empty slug is not stored, so onCreateView's getString returns null for both null and
        // empty input.
        if(!TextUtils.isEmpty(slug)){
            arguments.putString(ARG_SLUG, slug);
        }
        generalAdDetailFragment.setArguments(arguments);
        return generalAdDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to receive the home/up item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.content_personal_ad, container, false);
        // Binding must happen before any view field is used; the Unbinder is released in
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);

        final Bundle arguments = getArguments();

        final int advertId = arguments.getInt(ARG_ADVERT_ID);
        final boolean history = arguments.getBoolean(ARG_HISTORY, false);

        // The component is built from the advert id and history flag and injects mPresenter and
        // ciceroneHolder. Both are used below, so this must run before setSlug and getRouter.
        Application.getInstance().getComponentHolder().getAppComponent().commonAdComponentBuilder()
                .view(this)
                .owner(this)
                .advertId(advertId)
                .history(history)
                .build()
                .inject(this);
        // Pairs with removeObserver in onDestroyView, so a recreated view does not leave the old
        // presenter observing the fragment lifecycle.
        getLifecycle().addObserver(mPresenter);

        final String slug = arguments.getString(ARG_SLUG);

        // Stays null when newInstance was given no tariff.
        TariffEntity tariff = null;
        if (arguments.containsKey(ARG_TARIFF))
            tariff = (TariffEntity) arguments.getSerializable(ARG_TARIFF);

        mPresenter.setSlug(slug);
        mPresenter.setTariff(tariff);
        // getRouter reads the ciceroneHolder injected above.
        mPresenter.setRouter(getRouter());

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BaseActivity; the cast throws otherwise.
        BaseActivity baseActivity = (BaseActivity) requireActivity();
        baseActivity.enableToolbarWithHomeAsUp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables touches on return, in case showProgressDialog left the window blocked.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // With the navigator attached here and removed in onPause, router commands are applied
        // only while this fragment is resumed; Cicerone holds back commands issued in between.
        getCicerone().getNavigatorHolder().setNavigator(getNavigator());
    }

    @Override
    public void onPause() {
        getCicerone().getNavigatorHolder().removeNavigator();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancels a delayed progress display so its callback cannot reach the views that are
        // unbound just below.
        if (mSubscribe != null)
            mSubscribe.dispose();
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        getLifecycle().removeObserver(mPresenter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up follows the same path as the public onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            backAfterPush();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * If the host activity's intent has a non-empty "extra_from_push_key" extra, back opens
     * AppActivity and ends this screen through finish(). In every other case, including no
     * activity, no intent or no extras, the presenter handles it.
     */
    private void backAfterPush (){
        FragmentActivity activity = getActivity();
        if (activity != null){
            Intent intent = getActivity().getIntent();
            if (intent != null && intent.getExtras() != null &&
                    !intent.getExtras().getString("extra_from_push_key", "").isEmpty()){
                startActivity(AppActivity.startIntent(activity));
                finish();
            }else {
                mPresenter.onBackPressed();
            }

        }else {
            mPresenter.onBackPressed();
        }

    }

    @Override
    public void showProgress() {
        // The overlay appears only if hideProgress is not called within 200 ms. A load that ends
        // after 150 ms disposes the timer and shows nothing; one that takes 500 ms shows the
        // overlay at 200 ms and hides it at 500 ms.
        mSubscribe = Single.just(true)
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ignored) -> showProgressView());
    }

    @Override
    public void hideProgress() {
        // hideProgressDialog runs even if the timer never fired; it then only hides an already
        // hidden bar and clears the touch flag.
        if (mSubscribe != null)
            mSubscribe.dispose();
        hideProgressDialog();
    }

    @Override
    public void showProgress(boolean visible) {
        // Separate loader view, toggled at once, with no delay and no touch blocking.
        loader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHeader(MyAdvert advert) {
        this.mTvTitle.setText(advert.getTitle());
        // With no image URL the photo view is removed from the layout; otherwise Glide loads the
        // image into it.
        if (TextUtils.isEmpty(advert.getAdImage())) {
            this.mIvPhoto.setVisibility(View.GONE);
        } else {
            this.mIvPhoto.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(advert.getAdImage()).into(this.mIvPhoto);
        }
        // AdItemHelper formats the price and price description together.
        this.mTvPrice.setText(AdItemHelper.formatPrice(getContext() ,advert.getPrice(), advert.getPriceDescription()));
    }

    @Override
    public void showAdNotFound(int id) {
        // The numeric id is turned into text for the not-found string; a non-empty message selects
        // the upload-error title in showLoadingErrorDialog.
        showLoadingErrorDialog(getString(R.string.ad_not_found, String.valueOf(id)));
    }

    public void showProgressView() {
        showProgressDialog();
    }

    @OnClick(R.id.pnlTop)
    public void onAdvertPanelClicked() {
        // The presenter decides what tapping the header panel opens.
        mPresenter.onShowAdvert();
    }

    @Override
    public void showError(String message) {
        // Passes an empty string, so the dialog shows the generic connection-error title and text.
        showLoadingErrorDialog("");
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch. The user must either cancel,
     * which finishes or logs out through the host BaseActivity, or retry, which makes the
     * presenter load the advert again.
     */
    private void showLoadingErrorDialog(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (message.isEmpty()) {
            builder.setTitle(R.string.connection_error);
            builder.setMessage(R.string.unable_connect_error_try_again);
        } else {
            builder.setTitle(R.string.adUploadError);
            builder.setMessage(message);
        }
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            // A failing dismiss is ignored so the follow-up action still runs.
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            ((BaseActivity) requireActivity()).finishOrLogout();
        });
        builder.setPositiveButton(R.string.retry, (dialog, which) -> {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            mPresenter.loadAdvert();
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public AdDetailView switchToDetail() {
        // Sets the toolbar title for detail mode.
        mTvToolbarTitle.setText(getString(R.string.personal_advert_activity_title));
        return null;
    }


    @Override
    public AdHistoryView switchToHistory(boolean activatedTariff) {
        // Sets the toolbar title for history mode.
        mTvToolbarTitle.setText(getString(R.string.activity_ad_history_title));
        return null;
    }

    @Override
    public void showAd(int id) {
        FragmentActivity activity = requireActivity();
        activity.startActivity(AdActivity.getStartIntent(activity, id, true));
    }

    @Override
    public void showTopView(int id, boolean antiTop) {
        // Opens the publish screen, tagged as opened from advert detail, with no result awaited,
        // unlike showPaid.
        Intent intent = PublishAdvertActivity.Companion.createIntent(requireContext(), id, PublishScreenOpenSource.DETAIL_AD);
        requireActivity().startActivity(intent);
    }

    @Override
    public void editAd(int id, boolean activated) {
        FragmentActivity activity = requireActivity();
        // Started from the activity, so the result for request code 1234 goes to the host
        // activity's onActivityResult and not to this fragment; showFreeRiseActivity and
        // startPaidRiseIntent do the same.
        activity.startActivityForResult(new Intent(activity, PreviewOrEditAdActivity.class)
                .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", id)
                .putExtra("com.syverix.uneguimn.EXTRA_ACTIVATE_AD", activated), 1234);
    }

    @Override
    public void showPaid(int id) {
        // Started from the fragment, so the result for code 1234 is routed to this fragment's
        // onActivityResult.
        startActivityForResult(PublishAdvertActivity.Companion.createIntent(requireContext(), id, PublishScreenOpenSource.DETAIL_AD), 1234);
    }

    @Override
    public void showFreeRiseActivity(int id) {
        FragmentActivity activity = requireActivity();
        activity.startActivityForResult(new Intent(activity, FreeRiseAdActivity.class)
                .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", id), 1234);
    }

    @Override
    public void showRestoreError(String errorMessage) {
        // Single OK button with no listener passed.
        AlertDialogFactory.createDialog(requireActivity(), errorMessage, getString(R.string.alertOKButton), null);
    }

    @Override
    public void showMessageConfirmationDialog(String message, Callback callback) {
        final String yes = getString(android.R.string.yes);
        final String no = getString(android.R.string.cancel);
        // Confirming runs the presenter's callback; cancel only dismisses, and the dismiss
        // listener does nothing.
        AlertDialogFactory.createDialog(requireActivity(), message,
                yes,
                (dialog, which) -> callback.invoke(),
                no,
                (dialog, which) -> dialog.dismiss(),
                dialog -> {}
        );
    }

    @Override
    public void showDeleteError(String errorMessage) {
        AlertDialogFactory.createDialog(requireActivity(), errorMessage, getString(R.string.alertOKButton), null);
    }

    @Override
    public void startPaidRiseIntent(int id) {
        FragmentActivity activity = requireActivity();
        activity.startActivityForResult(PaidRiseAdvertActivity.getStartIntent(activity, id), 1234);
    }

    @Override
    public void back() {
        // Closes the host activity directly, while finish() goes through
        // BaseActivity.finishOrLogout.
        requireActivity().finish();
    }

    @Override
    public void finish() {
        ((BaseActivity) requireActivity()).finishOrLogout();
    }

    private void hideProgressDialog() {
        mProgressBar.setVisibility(View.GONE);
        Window window = requireActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void showProgressDialog() {
        Window window = requireActivity().getWindow();
        // Blocks touches on the whole window while the bar is visible; hideProgressDialog and
        // onResume clear the flag.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void onBackPressed() {
        // Public entry for back handling, using the same logic as the toolbar up button.
        backAfterPush();
    }

    @Override
    public Router getRouter() {
        // Router of the Cicerone kept under CONTAINER_NAME; ciceroneHolder must be injected first.
        return getCicerone().getRouter();
    }

    private Cicerone<Router> getCicerone() {
        return ciceroneHolder.getCicerone(CONTAINER_NAME);
    }

    private Navigator getNavigator() {
        // Created once and reused, so every onResume attaches the same navigator, which places
        // screens in the child container R.id.pnlAdDetail.
        if (navigator == null) {
            navigator = new SupportAppNavigator(getActivity(), getChildFragmentManager(), R.id.pnlAdDetail) {
                @Override
                protected void setupFragmentTransaction(Command command,
                                                        Fragment currentFragment, Fragment nextFragment,
                                                        FragmentTransaction fragmentTransaction) {
                    super.setupFragmentTransaction(command, currentFragment, nextFragment, fragmentTransaction);
                    // Only Forward commands get slide animations: the new screen enters from the
                    // right while the old one leaves to the left, and popping back reverses the
                    // direction. Other commands keep SupportAppNavigator's defaults.
                    if (command instanceof Forward) {
                        fragmentTransaction.setCustomAnimations(
                                R.anim.enter_from_right,
                                R.anim.exit_to_left,
                                R.anim.enter_from_left,
                                R.anim.exit_to_right
                        );
                    }
                }
            };
        }
        return navigator;
    }

}
