/*
 * Base for form fields that wrap the project's TextInputLayout, which is inflated from a subclass
 * layout, and expose its error, hint, clear button, status icon and enabled state. Both
 * constructors call initComponent, which inflates getLayout(), applies the styled attributes, and
 * wires the clear button and taps on the edit text to the two listeners. This runs inside the
 * superclass constructor, so getLayout must not depend on subclass fields. Subclasses supply
 * isValid and clearValue, and updateState uses isValid to choose the status icon and typeface
 * after every setError.
 */
package tj.somon.somontj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import tj.somon.somontj.Application;
import tj.somon.somontj.R;
import tj.somon.somontj.model.interactor.ExtensionsKt;
import tj.somon.somontj.model.system.ValueType;
import tj.somon.somontj.view.text.TextInputLayout;

public abstract class BaseEditComponent2 extends FrameLayout implements Editable {

    /**
     * Both listeners stay null until set, and every call site checks for null first.
     */
    OnClearActionListener mOnClearActionListener;
    OnActionListener mActionListener;
    TextInputLayout mTextInputLayout;
    protected EditText mEditText;
    protected String mKey;
    private ValueType mValueType;
    /**
     * When true, setError(String) with empty text leaves the layout's error state enabled instead
     * of turning it off.
     */
    private boolean mAllowErrorAlways;

    abstract protected int getLayout();

    abstract protected void clearValue();

    abstract protected boolean isValid();

    public BaseEditComponent2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent(context, attrs);
    }

    public BaseEditComponent2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent(context, attrs);
    }

    /**
     * The inner edit text also loses clickability and focusability, so a disabled field ignores
     * taps and focus. This needs initComponent to have run, because nothing is null-checked here.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEditText.setEnabled(enabled);
        mEditText.setClickable(enabled);
        mEditText.setFocusable(enabled);
        mTextInputLayout.setEnabled(enabled);
    }

    /**
     * These three overrides check for null because they can run before initComponent has assigned
     * mTextInputLayout.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        if (mTextInputLayout != null) {
            mTextInputLayout.invalidate();
        }
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
        if (mTextInputLayout != null) {
            mTextInputLayout.postInvalidate();
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (mTextInputLayout != null) {
            mTextInputLayout.requestLayout();
            mTextInputLayout.invalidate();
        }
    }

    /**
     * Null or empty text removes the message and, unless mAllowErrorAlways is set, also disables
     * the error state. updateState then shows the error icon only while the error is still
     * enabled.
     */
    @Override
    public void setError(String text) {
        mTextInputLayout.setError(text);
        if (TextUtils.isEmpty(text) && !mAllowErrorAlways) {
            mTextInputLayout.setErrorEnabled(false);
        }
        updateState();
    }

    /**
     * Same as setError(String), except the flag given in this call decides whether an empty
     * message disables the error, and the stored mAllowErrorAlways is ignored.
     */
    public void setError(String text, boolean isAlwaysSetErrorEnabled) {
        mTextInputLayout.setError(text);
        if (TextUtils.isEmpty(text) && !isAlwaysSetErrorEnabled) {
            mTextInputLayout.setErrorEnabled(false);
        }
        updateState();
    }

    /**
     * Stores the flag for later setError(String) calls and also applies it to the layout right
     * away.
     */
    public void setErrorEnabled(boolean isAlwaysSetErrorEnabled) {
        mAllowErrorAlways = isAlwaysSetErrorEnabled;
        mTextInputLayout.setErrorEnabled(isAlwaysSetErrorEnabled);
    }

    public EditText getEditText() {
        return mEditText;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public void setKey(String key) {
        mKey = key;
    }

    /**
     * After the default pass, the layout is measured again with this view's own specs, so it gets
     * the same constraints as this container.
     */
    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);

        if (mTextInputLayout != null) {
            mTextInputLayout.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setClearButtonVisible(boolean isVisible) {
        mTextInputLayout.setClearButtonVisible(isVisible);
    }

    public void setActionListener(OnActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setOnClearActionListener(OnClearActionListener actionListener) {
        mOnClearActionListener = actionListener;
    }

    public void setHint(String hint) {
        if (mTextInputLayout != null) {
            mTextInputLayout.setHint(hint);
        }
    }

    public View getClearInputView() {
        return mTextInputLayout.getClearButton();
    }

    public void setClearButtonEnabled(boolean enabled) {
        mTextInputLayout.setClearButtonEnabled(enabled);
    }

    public void setStatusViewEnabled(boolean value) {
        mTextInputLayout.setStatusViewEnabled(value);
    }

    public void setStatusViewVisible(boolean value) {
        mTextInputLayout.setStatusViewVisible(value);
    }

    /**
     * The error icon wins while the error is enabled; otherwise the icon is a check for a valid
     * value and an empty circle for an invalid one. For example, an empty EditTextComponent with
     * no error shows the circle, and its text uses plain "sans-serif" instead of
     * "sans-serif-medium".
     */
    protected void updateState() {
        ImageView statusView = mTextInputLayout.getStatusView();
        if (statusView != null) {
            if (mTextInputLayout.isErrorEnabled()) {
                statusView.setImageResource(R.drawable.ic_error_24dp);
            } else {
                statusView.setImageResource(isValid() ? R.drawable.ic_check_circle_24dp : R.drawable.ic_circle_24dp);
            }
        }

        if (mEditText != null) {
            String fontName = isValid() ? "sans-serif-medium" : "sans-serif";
            mEditText.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        }
    }

    protected void initComponent(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this FrameLayout, and the
        // returned root is then searched for the layout by id.
        mTextInputLayout = (TextInputLayout) inflater.inflate(getLayout(), this, true).findViewById(R.id.textInputLayout);
        mEditText = mTextInputLayout.getEditText();

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SyverixTextInputLayout, 0, 0);
        try {
            String hint = typedArray.getString(R.styleable.SyverixTextInputLayout_tilHint);
            // The id is -1 when the attribute is a literal string or is missing; a non-null string
            // resolved from the id replaces the literal hint.
            int hintId = typedArray.getResourceId(R.styleable.SyverixTextInputLayout_tilHint, -1);
            String hintFromId = Application.getStringProvider().getString(hintId);
            if (hintFromId != null) {
                hint = hintFromId;
            }
            mTextInputLayout.setHint(hint);
            // When these attributes are absent, the clear button visibility, status view enabled
            // and visible flags, and clear button enabled flag all default to true.
            setClearButtonVisible(typedArray.getBoolean(R.styleable.SyverixTextInputLayout_tilClearButtonVisible, true));
            boolean statusViewEnabled = typedArray.getBoolean(R.styleable.SyverixTextInputLayout_tilStatusViewEnabled, true);
            mTextInputLayout.setStatusViewEnabled(statusViewEnabled);
            boolean statusViewVisible = typedArray.getBoolean(R.styleable.SyverixTextInputLayout_tilStatusViewVisible, true);
            mTextInputLayout.setStatusViewVisible(statusViewVisible);
            boolean clearButtonEnabled = typedArray.getBoolean(R.styleable.SyverixTextInputLayout_tilClearButtonEnabled, true);
            mTextInputLayout.setClearButtonEnabled(clearButtonEnabled);
            // The right arrow is only touched when the attribute is present, so otherwise the
            // layout keeps its own setting.
            if (typedArray.hasValue(R.styleable.SyverixTextInputLayout_tilRightArrowEnabled)) {
                boolean isRightArrowEnabled = typedArray.getBoolean(R.styleable.SyverixTextInputLayout_tilRightArrowEnabled, true);
                mTextInputLayout.setRightArrowEnabled(isRightArrowEnabled);
            }
            Drawable rightArrowDrawable = typedArray.getDrawable(R.styleable.SyverixTextInputLayout_tilRightArrowDrawable);
            if (rightArrowDrawable != null) {
                int rightArrowTint = typedArray.getColor(R.styleable.SyverixTextInputLayout_tilRightArrowTint, Color.BLACK);
                // DrawableCompat.wrap lets setTint work on older API levels; the tint defaults to
                // black when none is given.
                Drawable drawable = DrawableCompat.wrap(rightArrowDrawable);
                DrawableCompat.setTint(drawable, rightArrowTint);
                mTextInputLayout.setRightArrowDrawable(drawable);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }

        // The value is cleared first, then the error, so the error-clearing setError sees the
        // emptied value in updateState; the outside listener is notified last.
        mTextInputLayout.setOnClearClickListener(view -> {
            clearValue();
            setError(null);

            if (mOnClearActionListener != null) {
                mOnClearActionListener.onClearAction();
            }
        });


        if (mTextInputLayout.getEditText() != null) {
            // The listener is a Kotlin function, so the lambda returns null for its Unit result.
            ExtensionsKt.setSingleOnClickListener(mTextInputLayout.getEditText(), view -> {
                if (mActionListener != null) {
                    mActionListener.onSelectAction();
                }
                return null;
            });
        }

        requestLayout();
    }

    /**
     * The value type of the attribute this field edits; null until set.
     */
    @Override
    public ValueType getValueType() {
        return mValueType;
    }

    @Override
    public void setValueType(ValueType valueType) {
        mValueType = valueType;
    }

    public interface OnClearActionListener {
        void onClearAction();
    }

    public interface OnActionListener {
        void onSelectAction();
    }
}
