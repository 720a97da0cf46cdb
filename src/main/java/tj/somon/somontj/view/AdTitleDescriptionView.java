/*
 * Builds the ad form section that holds a title field, its label and a description field, and
 * reports edits to a listener. Each constructor runs init, which inflates the layout and looks the
 * three views up by id, so they are ready before bind or setTitleVisibility is called. bind fills
 * the fields and attaches after-text listeners that pass trimmed text on, and checkErrors marks
 * the fields named in a server error object.
 */
package tj.somon.somontj.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.json.JSONObject;

import tj.somon.somontj.R;
import tj.somon.somontj.utils.Views;
import tj.somon.somontj.view.text.StatelyEditText;
import tj.somon.somontj.view.util.BaseAdView;

public class AdTitleDescriptionView extends BaseAdView {

    StatelyEditText etDesc;

    StatelyEditText etTitle;

    TextView tvTitleLabel;

    public AdTitleDescriptionView(Context context) {
        super(context);
        init();
    }

    public AdTitleDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdTitleDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        inflate(getContext(), R.layout.ad_title_desc_view, this);
        etDesc = findViewById(R.id.ad_desc);
        etTitle = findViewById(R.id.ad_title);
        tvTitleLabel = findViewById(R.id.tv_title_label);
        // The container takes focus only when none of its children want it, and it is not
        // focusable by touch itself, so focus goes to the text fields rather than to this layout.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setFocusableInTouchMode(false);
        etTitle.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        etTitle.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Applied after setInputType, this raw type leaves out the multi-line flag and adds a
        // short-message variation for the keyboard.
        etTitle.setRawInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);

        etDesc.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        etDesc.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Passing true hides both the title field and its label; false shows both.
     */
    public void setTitleVisibility(boolean hide) {
        etTitle.setVisibility(hide ? GONE : VISIBLE);
        tvTitleLabel.setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * titleMaxSize caps the title length and turns on its counter. Values are set before the
     * listeners are attached, so filling the fields here does not go through the new listeners.
     * With a null listener, edits are simply dropped.
     */
    public void bind(String title, int titleMaxSize, String desc, ITitleDescriptionTextChangedListener listener) {
        etTitle.setMaxLength(titleMaxSize);
        etTitle.setCounterEnabled(true);
        etTitle.setValue(title);
        etDesc.setValue(desc);

        etTitle.setAfterTextChangeListener(
                text -> {
                    if (listener != null) listener.titleChanged(text.trim());
                });

        etDesc.setAfterTextChangeListener(
                text -> {
                    if (listener != null) listener.descriptionChanged(text.trim());
                });

    }

    @Override
    public boolean checkErrors(JSONObject errorsJson) {
        // Because || short-circuits, the description is checked only when the title check returns
        // false.
        return Views.checkValidateErrors(errorsJson, "title", etTitle) ||
                Views.checkValidateErrors(errorsJson, "description", etDesc);

    }

    public interface ITitleDescriptionTextChangedListener {
        void titleChanged(String text);
        void descriptionChanged(String text);
    }



}
