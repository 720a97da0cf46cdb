/*
 * Android fragment for the step where a user enters an ad's title, description and price options;
 * it renders what the presenter sends and forwards every edit back. onCreate injects the fragment,
 * hands its arguments to the presenter and passes the all-categories flag. onViewCreated sets up
 * the input fields and then calls presenter.onAttach, which ends in bindContent; only then are the
 * text and check listeners installed, so the initial values are not echoed back as edits.
 * Scrolling keeps the focused field above the next button, with a layout listener added in
 * onResume and removed in onPause.
 */
package tj.somon.somontj.presentation.createadvert.pairstep;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.syverix.uneguimn.R;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import ru.terrakok.cicerone.Router;

import tj.somon.somontj.Screens;
import tj.somon.somontj.model.Suggested;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.model.advert.Price;
import tj.somon.somontj.model.advert.Slug;
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment;
import tj.somon.somontj.view.AdPriceSettingItemView;
import tj.somon.somontj.view.text.StatelyEditText;

public class AdPairStepFragment extends BaseAdFragment implements AdPairStepContract.View {
    @Inject
    AdPairStepContract.Presenter presenter;

    /**
     * Cicerone router used for every forward navigation from this step.
     */
    @Inject
    Router router;

    //region Views
    @BindView(tj.somon.somontj.R.id.ad_title)
    StatelyEditText etTitle;

    @BindView(tj.somon.somontj.R.id.tv_title_label)
    View titleLabel;

    @BindView(tj.somon.somontj.R.id.ll_price_block)
    View llPriceBlock;

    @BindView(tj.somon.somontj.R.id.ad_desc)
    StatelyEditText etDesc;

    @BindView(tj.somon.somontj.R.id.tvDescription)
    View descLabel;

    @BindView(tj.somon.somontj.R.id.ad_price)
    StatelyEditText etPrice;

    @BindView(tj.somon.somontj.R.id.tv_currency)
    View priceLabel;

    @BindView(tj.somon.somontj.R.id.ps_negotiating)
    AdPriceSettingItemView swNegotiablePrice;

    @BindView(tj.somon.somontj.R.id.ps_swap)
    AdPriceSettingItemView swSwapPrice;

    @BindView(tj.somon.somontj.R.id.ps_free_stuff)
    AdPriceSettingItemView swFreePrice;

    @BindView(tj.somon.somontj.R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.btnNextAction)
    Button btnNextAction;
    //endregion

    @Override
    public int getLayoutRes() {
        return tj.somon.somontj.R.layout.fragment_ad_pair_step;
    }

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to happen first, because transitArgumentToPresenter and the flag below
        // both need the presenter instance.
        getAdComponent(this).inject(this);
        transitArgumentToPresenter(presenter);

        // The containsKey check leaves the presenter's default of false when the flag is absent;
        // newInstance always puts it.
        if (getArguments() != null && getArguments().containsKey("tj.somon.somontj.is_from_all_categories")) {
            boolean isFromAllCategories = getArguments().getBoolean("tj.somon.somontj.is_from_all_categories", false);
            presenter.setIsFromAllCategories(isFromAllCategories);
        }
    }

    // Deliberately saves no instance state.
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        etTitle.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etTitle.setRawInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);

        etDesc.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        etDesc.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The description is capped at 10000 characters; the price is capped at 16 digits on a
        // single line.
        etDesc.setMaxLength(10000);

        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        etPrice.setMaxLength(16);
        etPrice.setMaxLines(1);
        etPrice.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Attaching after the fields are configured means bindContent later writes into fields
        // that already have their limits and input types.
        presenter.onAttach();
    }

    /**
     * Runs from bindContent after the stored values are set, so those values are not reported to
     * the presenter as edits and written back to the draft.
     */
    private void initListeners() {
        etPrice.setAfterTextChangeListener(editable -> presenter.onPriceChanged(editable));

        etTitle.setAfterTextChangeListener(editable -> presenter.onTitleChanged(editable));

        // Every description edit also scrolls, so the growing text stays above the next button.
        etDesc.setAfterTextChangeListener(editable -> {
            presenter.onDescriptionChanged(editable);
            scrollToField(etDesc); });

        swNegotiablePrice.setItemCheckListener((swtc, isChecked) -> presenter.onNegotiablePriceChecked(isChecked));

        swSwapPrice.setItemCheckListener((swtc, isChecked) -> presenter.onSwapPriceChecked(isChecked));

        // While free is checked, the presenter disables the price; the negotiable and swap toggles
        // are hidden, and they are shown again when free is unchecked.
        swFreePrice.setItemCheckListener((swtc, isChecked) -> {
            presenter.onFreePriceChecked(isChecked);
            showExchangeBlock(!isChecked);
            showSwapBlock(!isChecked);
        });

        // Scrolls on focus only when the keyboard is already open; otherwise the layout listener
        // added in onResume does the scrolling.
        etPrice.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && isKeyboardOpen()) {
                scrollToField(etPrice);
            }
        });

        etDesc.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && isKeyboardOpen()) {
                scrollToField(etDesc);
            }
        });

        // The title sits at the top of the form, so its case scrolls to the top of the scroll view
        // rather than measuring the field.
        etTitle.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && isKeyboardOpen()) {
                scrollView.smoothScrollTo(0, scrollView.getTop());
            }
        });
    }

    /**
     * fieldBottom is how far the cursor line plus the field's bottom padding reaches past the top
     * of the next button. For example, a cursor bottom of 900, padding of 20 and a button top of
     * 850 give 70, so the view scrolls to its top plus 70 plus the default vertical margin. A
     * value of zero or less means the field is visible, and nothing scrolls.
     */
    private void scrollToField(StatelyEditText field) {
        int fieldBottom = field.getCursorBottom() + field.getInputTextBottomPadding() - btnNextAction.getTop();
        if (fieldBottom > 0) {
            int padding = getResources().getDimensionPixelOffset(tj.somon.somontj.R.dimen.default_vertical_margin);
            scrollView.smoothScrollTo(0, scrollView.getTop() + fieldBottom + padding);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checks each field when the layout changes and the listener reports isKeyboardHidden
        // as true. More than one branch can run if several fields report focus.
        addOnLayoutListener((isKeyboardHidden) -> {
            if (isKeyboardHidden) {
                if (etPrice.isEditTextFocused()) {
                    scrollToField(etPrice);
                }
                if (etDesc.isEditTextFocused()) {
                    scrollToField(etDesc);
                }
                if (etTitle.isEditTextFocused()) {
                    scrollView.smoothScrollTo(0, scrollView.getTop());
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here keeps it from running while paused, and avoids stacking a new
        // one on every resume.
        removeOnLayoutListener();
    }

    @Override
    public void onDestroyView() {
        // Each text listener is detached before clear(), so whatever clearing does to the text is
        // not sent to the presenter as an edit of the draft.
        etPrice.setAfterTextChangeListener(null);
        etPrice.clear();

        etDesc.setAfterTextChangeListener(null);
        etDesc.clear();

        etTitle.setAfterTextChangeListener(null);
        etTitle.clear();

        // The presenter is detached before super.onDestroyView, while the view fields are still
        // bound.
        presenter.onDetach();
        super.onDestroyView();
    }
    //endregion

    private void showSwapBlock(boolean show) {
        swSwapPrice.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showExchangeBlock(boolean show) {
        swNegotiablePrice.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //region Content Binding
    @Override
    public void bindContent(String title, int maxTitleLength, String desc, Price price) {
        // The counter shows typed length against the maximum taken from the API settings.
        etTitle.setMaxLength(maxTitleLength);
        etTitle.setCounterEnabled(true);

        if (price != null) {
            swNegotiablePrice.setState(price.isNegotiable());
            swSwapPrice.setState(price.isExchange());
            swFreePrice.setState(price.isFreeStuffRubric());
            // A free-stuff draft starts with the price disabled and the other two toggles hidden.
            disablePrice(price.isFreeStuffRubric());

            showExchangeBlock(!price.isFreeStuffRubric());
            showSwapBlock(!price.isFreeStuffRubric());

            // A null stored price leaves the field empty.
            if (price.getPrice() != null) {
                etPrice.setValue(price.getPrice().toString());
            }
        }

        etTitle.setValue(title);
        etDesc.setValue(desc);

        // Listeners are installed again on each call, replacing the earlier ones.
        initListeners();
    }

    @Override
    public void bindFreeCheckerVisibility(boolean show) {
        swFreePrice.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Disabling also clears the shown value; enabling leaves the field empty and does not bring
     * back an earlier price.
     */
    @Override
    public void disablePrice(boolean disable) {
        etPrice.setDisable(disable);
        if (disable) {
            etPrice.clearValue();
        }
    }

    @Override
    public void bindTitleVisibility(boolean show) {
        showTitleBlock(show);
    }

    /**
     * Auto, services and jobs show only the description; real estate and things show only the
     * price. Any other slug matches no case and leaves both blocks as they are. Title visibility
     * is set separately.
     */
    @Override
    public void bindScreenBlockByType(AdType type) {
        switch (type.getSlug()) {
            case AUTO:
            case SERVICES:
            case JOBS:
                showDescriptionBlock(true);
                showPriceBlock(false);
                break;

            case REAL_ESTATE:
            case THINGS:
                showDescriptionBlock(false);
                showPriceBlock(true);
                break;
        }
    }

    @Override
    public void showLoadingProgress(boolean show) {
        // progressLoader comes from the base fragment; when it is null the call does nothing.
        if (progressLoader != null) {
            progressLoader.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void showDescriptionBlock(boolean show) {
        etDesc.setVisibility(show ? View.VISIBLE : View.GONE);
        descLabel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showTitleBlock(boolean show) {
        etTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        titleLabel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showPriceBlock(boolean show) {
        etPrice.setVisibility(show ? View.VISIBLE : View.GONE);
        priceLabel.setVisibility(show ? View.VISIBLE : View.GONE);
        llPriceBlock.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onNextActionClick() {
        presenter.onNextActionClicked();
    }
    //endregion

    //region Navigation
    @Override
    public void checkErrors(JSONObject errorResponse) {
        presenter.handleErrors(errorResponse);
    }

    @Override
    public void validateErrors(JSONObject errorResponse, AdType type) {
        // Each flag is what checkOnErrors returned for one field key, and any true flag stops
        // navigation. Keys for fields the type does not show are never checked. For example, a
        // THINGS ad with only a description error goes on to the next screen. Slugs with no case
        // check nothing and always proceed.
        boolean resultTitle = false, resultPrice = false, resultDesc = false;

        switch (type.getSlug()) {
            case REAL_ESTATE:
            case THINGS:
                resultTitle = checkOnErrors(errorResponse, "title", etTitle);
                resultPrice = checkOnErrors(errorResponse, "price", etPrice);
                break;

            case SERVICES:
            case JOBS:
                resultTitle = checkOnErrors(errorResponse, "title", etTitle);
                resultDesc = checkOnErrors(errorResponse, "description", etDesc);
                break;

            case AUTO:
                resultDesc = checkOnErrors(errorResponse, "description", etDesc);
                break;
        }

        boolean hasErrors = resultTitle || resultPrice || resultDesc;
        if (!hasErrors) {
            presenter.goToNextScreen();
        }
    }

    @Override
    public void openNextScreenFromAllCategories(int adId, AdType adType) {
        // Services go to the final step and jobs to the price screen; other slugs do not navigate.
        if (adType.getSlug() == Slug.SERVICES) {
            router.navigateTo(new Screens.AdFinalStepScreen(adId, adType));
        } else if (adType.getSlug() == Slug.JOBS) {
            router.navigateTo(new Screens.AdPriceScreen(adId, adType));
        }
    }

    @Override
    public void openNextScreen(int adId, AdType adType, boolean isBusinessAccount, boolean isEdit) {
        // Edit mode returns to the finish screen. Otherwise real estate goes to the description
        // screen and every other type goes to the final step.
        if (isEdit) {
            backToFinishScreen(router, adId, adType);
        } else {
            Screens.BaseAdScreen nextScreen = (adType.getSlug() == Slug.REAL_ESTATE) ? new Screens.AdDescriptionScreen(adId, adType) : new Screens.AdFinalStepScreen(adId, adType);
            router.navigateTo(nextScreen);
        }
    }

    @Override
    public void openCategoryScreen(int itemId, int adId, AdType type, boolean isEditMode) {
        Screens.AdCategoryScreen categoryScreen = new Screens.AdCategoryScreen(itemId, adId, type, isEditMode);
        router.navigateTo(categoryScreen);
    }

    @Override
    public void openSuggestedScreen(int adId, AdType adType, List<Suggested> rubrics, boolean isEditMode) {
        Screens.AdSuggestScreen suggestedScreen = new Screens.AdSuggestScreen(adId, adType, rubrics);
        router.navigateTo(suggestedScreen);
    }
    //endregion

    public static Fragment newInstance(int dbId, AdType adType, boolean isEditMode, boolean isFromAllCategories) {
        Fragment fr = new AdPairStepFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tj.somon.somontj.draft_item_id", dbId);
        bundle.putSerializable("tj.somon.somontj.ad_type", adType);
        bundle.putBoolean("tj.somon.somontj.is_edit_mode", isEditMode);
        bundle.putBoolean("tj.somon.somontj.is_from_all_categories", isFromAllCategories);
        fr.setArguments(bundle);
        return fr;
    }
}
