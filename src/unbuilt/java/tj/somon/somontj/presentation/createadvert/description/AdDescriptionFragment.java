/*
 * Edits an ad's description text. onCreate injects dependencies and passes the fragment arguments
 * to the presenter. onViewCreated lets the presenter fill the field, then sends each text change
 * to the presenter and scrolls so the cursor stays above the next button. A next click goes to the
 * presenter. checkErrors moves on only when no "description" error is found. The keyboard layout
 * listener is added in onResume and removed in onPause.
 */
package tj.somon.somontj.presentation.createadvert.description;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.syverix.uneguimn.R;

import javax.inject.Inject;

import org.json.JSONObject;

import ru.terrakok.cicerone.Router;

import tj.somon.somontj.Screens;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment;
import tj.somon.somontj.view.text.StatelyEditText;

public class AdDescriptionFragment extends BaseAdFragment implements AdDescriptionContract.View {
    @Inject AdDescriptionContract.Presenter presenter;
    @Inject Router router;

    @BindView(R.id.btnNextAction) Button btnNextAction;
    @BindView(tj.somon.somontj.R.id.ad_desc) StatelyEditText etDesc;
    @BindView(tj.somon.somontj.R.id.scrollView) NestedScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAdComponent(this).inject(this);
        transitArgumentToPresenter(presenter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter fills the field before the text listener below is installed.
        presenter.onAttach();
        etDesc.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        etDesc.setAfterTextChangeListener(input -> {
            presenter.descriptionChanged(input);
            scrollToDescBottom();
        });
        etDesc.setOnFocusChangeListener((v, hasFocus) -> {
            // On focus change it scrolls only while the keyboard is open.
            if (!isKeyboardOpen()) {
                return;
            }
            scrollToDescBottom();
        });
        etDesc.setImeOptions(EditorInfo.IME_ACTION_DONE);

    }

    @Override
    public void onResume() {
        super.onResume();

        // When the keyboard appears while the field has focus, it scrolls so the cursor is not
        // hidden.
        addOnLayoutListener(show -> {
            if (show && etDesc.isEditTextFocused()) {
                scrollToDescBottom();
            }
        });
    }

    private void scrollToDescBottom() {
        // The view fields may already be cleared when a late callback arrives.
        if (etDesc == null) {
            return;
        }

        final int bottomPadding = etDesc.getInputTextBottomPadding();
        final int cursorBottom = etDesc.getCursorBottom();
        final int totalVisibleHeight = cursorBottom + bottomPadding;
        // Example: a cursor bottom of 900 plus a padding of 20 gives 920. With the button top at
        // 850, that leaves 70 pixels hidden, so the view scrolls to the scroll view's top + 70 +
        // the default vertical margin. A result of 0 or less means no scroll.
        final int invisibleHeight = totalVisibleHeight - btnNextAction.getTop();

        if (invisibleHeight > 0){
            final int doubleDefMargin = getResources().getDimensionPixelOffset(tj.somon.somontj.R.dimen.default_vertical_margin);
            scrollView.smoothScrollTo(0, scrollView.getTop() + invisibleHeight + doubleDefMargin);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        removeOnLayoutListener();
    }

    @Override
    public void bindDescription(String desc) {
        etDesc.setValue(desc);
    }

    @Override
    protected void onNextActionClick() {
        presenter.onNextActionClicked();
    }

    @Override
    public void checkErrors(JSONObject errors) {
        // checkOnErrors reports whether the "description" key carries an error for etDesc. The
        // flow moves on only when it does not.
        boolean hasErrors = checkOnErrors(errors, "description", etDesc);
        if (!hasErrors) {
            presenter.goToNextScreen();
        }
    }

    @Override
    public void showLoadingProgress(boolean show) {
        // progressLoader may be null, so it is checked first.
        if (progressLoader != null) {
            progressLoader.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void openNextScreen(int draftItemId, AdType adType, boolean isEditMode, boolean isFromAllCategories) {
        // Coming from all categories returns to the finish screen. Otherwise it moves forward to
        // the final step.
        if (isFromAllCategories) {
            backToFinishScreen(router, draftItemId, adType);
        } else {
            router.navigateTo(new Screens.AdFinalStepScreen(draftItemId, adType));
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    /**
     * Always stores the draft id and ad type, with no sentinel or null check, under the keys the
     * base fragment passes to the presenter.
     */
    public static Fragment newInstance(int draftItemId, AdType adType, boolean isEditMode) {
        Bundle args = new Bundle();
        args.putInt("tj.somon.somontj.draft_item_id", draftItemId);
        args.putSerializable("tj.somon.somontj.ad_type", adType);
        args.putBoolean("tj.somon.somontj.is_edit_mode", isEditMode);
        AdDescriptionFragment fragment = new AdDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return tj.somon.somontj.R.layout.fragment_ad_desc;
    }
}
