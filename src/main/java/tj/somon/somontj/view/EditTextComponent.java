/*
 * Free-text field built on BaseEditComponent2, where the value is the EditText's text and is valid
 * when it is not empty. The constructors attach one internal TextWatcher that clears the error
 * once text becomes non-empty, refreshes the status after each change, and then passes events to
 * an optional outside TextWatcher and AfterTextChangeListener.
 */
package tj.somon.somontj.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import tj.somon.somontj.R;

public class EditTextComponent extends BaseEditComponent2 {

    /**
     * Holds a single outside watcher: the public addTextWatcher replaces it rather than adding
     * another.
     */
    private TextWatcher mTextWatcher;
    private AfterTextChangeListener mAfterTextChangeListener;

    public EditTextComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the super constructor, so mEditText has already been set by initComponent.
        addTextWatcher(mEditText);
    }

    public EditTextComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextWatcher(mEditText);
    }

    @Override
    protected boolean isValid() {
        return !TextUtils.isEmpty(mEditText.getText());
    }

    @Override
    protected void clearValue() {
        // setText(null) empties the field and fires the internal watcher; the explicit updateState
        // repeats that refresh.
        setValue(null);
        updateState();
    }

    public void setFilters(InputFilter[] filters) {
        if (mEditText != null) {
            mEditText.setFilters(filters);
        }
    }

    /**
     * This replaces every existing filter, including any set through setFilters, with a single
     * length limit.
     */
    public void setMaxLength(int maxLength) {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);
        mEditText.setFilters(filterArray);
    }

    public void setMaxLines(int maxLines) {
        mEditText.setMaxLines(maxLines);
    }

    public void setRawInputType(int type) {
        mEditText.setRawInputType(type);
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public void setImeOptions(int imeOptions) {
        mEditText.setImeOptions(imeOptions);
    }

    public String getValue() {
        return mEditText.getText().toString();
    }

    /**
     * Setting the text fires the internal watcher; an empty value leaves any existing error in
     * place, and a non-empty one clears it.
     */
    public void setValue(String value) {
        mEditText.setText(value);
        if (!TextUtils.isEmpty(value)) {
            setError(null);
        }
        updateState();
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        mTextWatcher = textWatcher;
    }

    public interface AfterTextChangeListener {
        void afterTextChanged(android.text.Editable s);
    }

    public void setAfterTextChangeListener(AfterTextChangeListener listener) {
        mAfterTextChangeListener = listener;
    }

    private void addTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mTextWatcher != null) {
                    mTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error disappears as soon as the text is non-empty, before the outside
                // watcher is called.
                if (isValid()) {
                    setError(null);
                }
                if (mTextWatcher != null) {
                    mTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // The status is refreshed before the outside listeners run, so they see the
                // updated icon and typeface.
                updateState();
                if (mTextWatcher != null) {
                    mTextWatcher.afterTextChanged(s);
                }
                if (mAfterTextChangeListener != null) {
                    mAfterTextChangeListener.afterTextChanged(s);
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_edit_text;
    }
}
