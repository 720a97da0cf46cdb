/*
 * Shows the price step of advert creation and forwards each user change to an injected presenter.
 * onCreate injects dependencies, and onViewCreated starts the presenter and sets up the price
 * field. bindPrice applies the stored state first and then wires listeners back to the presenter.
 * Navigation either returns to the finish screen or continues to the final step or the photo
 * screen, depending on the advert type.
 */
package tj.somon.somontj.presentation.createadvert.price;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import javax.inject.Inject;

import org.json.JSONObject;

import ru.terrakok.cicerone.Router;

import tj.somon.somontj.R;
import tj.somon.somontj.Screens;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.model.advert.Price;
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment;
import tj.somon.somontj.view.AdPriceSettingItemView;
import tj.somon.somontj.view.text.StatelyEditText;

public class AdPriceFragment extends BaseAdFragment implements AdPriceContract.View {

    @BindView(R.id.ad_price)
    StatelyEditText etPrice;

    @BindView(R.id.ps_negotiating)
    AdPriceSettingItemView swNegotiablePrice;

    @BindView(R.id.ps_swap)
    AdPriceSettingItemView swSwapPrice;

    @BindView(R.id.ps_free_stuff)
    AdPriceSettingItemView swFreePrice;

    @Inject Router router;
    @Inject AdPriceContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run first: presenter stays null until inject fills it, and the next line
        // uses it.
        getAdComponent(this).inject(this);
        transitArgumentToPresenter(presenter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_ad_price;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onAttach only starts a category lookup, whose result reaches bindPrice through the UI
        // scheduler.
        presenter.onAttach();
        // Digits only, at most 16 characters on a single line, with Done as the keyboard action.
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        etPrice.setMaxLength(16);
        etPrice.setMaxLines(1);
        etPrice.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public void bindPrice(Price price, boolean isJob) {
        if (price != null) {
            swNegotiablePrice.setState(price.isNegotiable());
            swSwapPrice.setState(price.isExchange());
            swFreePrice.setState(price.isFreeStuffRubric());
            // Job adverts lock the field when the price is negotiable, other adverts when the item
            // is free; for example, a job draft with negotiable true gets an empty, disabled
            // field.
            disablePrice(isJob ? price.isNegotiable() : price.isFreeStuffRubric());
            // A free item hides both the swap and the negotiable switch.
            showSwapBlock(!price.isFreeStuffRubric());
            showExchangeBlock(!price.isFreeStuffRubric());
            if (price.getPrice() != null) {
                etPrice.setValue(price.getPrice().toString());
            }
        }
        // Listeners are attached after the stored state is applied, and they are attached even
        // when price is null.
        etPrice.setAfterTextChangeListener(s -> presenter.priceChanged(s));
        swNegotiablePrice.setItemCheckListener((buttonView, isChecked) ->
                presenter.onNegotiablePriceCheckedChanged(isChecked, etPrice.getValue()));
        swSwapPrice.setItemCheckListener((buttonView, isChecked) ->
                presenter.onSwapPriceCheckedChanged(isChecked));
        swFreePrice.setItemCheckListener((buttonView, isChecked) -> {
            presenter.onFreePriceCheckedChanged(isChecked);
            // Visibility is toggled here directly; the presenter only persists the flag and
            // disables the field.
            showExchangeBlock(!isChecked);
            showSwapBlock(!isChecked);
        });
    }

    @Override
    public void bindFreeCheckerVisibility(boolean visibleState) {
        swFreePrice.setVisibility(visibleState ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindExchangeCheckerVisibility(boolean visibleState) {
        showSwapBlock(visibleState);
    }

    @Override
    public void disablePrice(boolean disablePrice) {
        // Disabling also clears the text; enabling keeps whatever is shown.
        etPrice.setDisable(disablePrice);
        if (disablePrice) {
            etPrice.clearValue();
        }
    }

    @Override
    public void bindHint(int hintResource) {
        etPrice.setHint(getString(hintResource));
    }

    @Override
    public void bindNegotiable(boolean negotiable) {
        // Job steps get the plain Negotiable title, other adverts get the "negotiating is
        // possible" title.
        swNegotiablePrice.setTitle(getString(negotiable ? R.string.Negotiable : R.string.priceNegotiatingIsPossible));
    }

    private void showSwapBlock(boolean showSwapBlock) {
        swSwapPrice.setVisibility(showSwapBlock ? View.VISIBLE : View.GONE);
    }

    private void showExchangeBlock(boolean showExchangeBlock) {
        // Controls the negotiable switch, not the swap switch.
        swNegotiablePrice.setVisibility(showExchangeBlock ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onNextActionClick() {
        presenter.onNextActionClicked();
    }

    @Override
    public void openNextScreen(int draftItemId, AdType type, boolean isEditMode, boolean backToFinish) {
        // Returning to the finish screen takes precedence over the normal next step.
        if (backToFinish) {
            backToFinishScreen(router, draftItemId, type);
            return;
        }
        Screens.BaseAdScreen screen;
        // AUTO and JOBS adverts skip the photo step.
        switch (type.getSlug()) {
            case AUTO:
            case JOBS:
                screen = new Screens.AdFinalStepScreen(draftItemId, type);
                break;
            default:
                screen = new Screens.AdAddPhotoScreen(draftItemId, type);
                break;
        }

        router.navigateTo(screen);
    }

    @Override
    public void checkErrors(JSONObject error) {
        // Moves on only when checkOnErrors returns false for the price key.
        if (!checkOnErrors(error, "price", etPrice)) {
            presenter.goToNextScreen();
        }
    }

    @Override
    public void showLoadingProgress(boolean show) {
        // progressLoader can be null, and then the call does nothing.
        if (progressLoader != null) {
            progressLoader.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        etPrice.clearFocus();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the base class tears the view down.
        presenter.onDetach();
        super.onDestroyView();
    }

    public static Fragment newInstance(int draftItemId, AdType type, boolean isEdit) {
        Bundle bundle = new Bundle();
        // Draft id, type and edit flag travel in the fragment arguments under these keys.
        bundle.putInt("tj.somon.somontj.draft_item_id", draftItemId);
        bundle.putSerializable("tj.somon.somontj.ad_type", type);
        bundle.putBoolean("tj.somon.somontj.is_edit_mode", isEdit);
        BaseAdFragment fragment = new AdPriceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
