/*
 * Field for a typed EditableItem that is picked elsewhere, with taps reported through the base
 * class's onSelectAction. The EditText shows the item's caption, and validity is delegated to the
 * item. setValue stores the item, clears the error if the item is valid, shows the caption,
 * refreshes the status and notifies the value listener, in that order.
 */
package tj.somon.somontj.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import tj.somon.somontj.R;

public class PickerComponent<K extends PickerComponent.EditableItem> extends BaseEditComponent2 {

    public interface EditableItem extends Parcelable {
        boolean isValid();

        void clear();

        String getCaption(Context context);
    }

    K mValue;
    ValueListener<K> mValueListener;

    public PickerComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PickerComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isValid() {
        return mValue != null && mValue.isValid();
    }

    @Override
    public void clearValue() {
        // With no value this does nothing; otherwise it clears the item in place and passes the
        // same instance back through setValue, so the caption, status and listener all refresh.
        if (mValue != null) {
            mValue.clear();
            setValue(mValue);
        }
    }

    public K getValue() {
        return mValue;
    }

    public void setValue(K value) {
        mValue = value;

        // Only a valid item clears the error; an invalid one leaves any existing message.
        if (value.isValid()) {
            setError(null);
        }

        mEditText.setText(value.getCaption(getContext()));

        updateState();

        if (mValueListener != null) {
            mValueListener.onValue(value);
        }
    }

    public void setMaxLines(int maxLines) {
        mEditText.setMaxLines(maxLines);
        // setSingleLine(false) lifts the single-line limit, so the max-lines value can take
        // effect.
        mEditText.setSingleLine(false);
    }

    public ValueListener getValueListener() {
        return mValueListener;
    }

    public void setValueListener(ValueListener<K> valueListener) {
        mValueListener = valueListener;
    }

    public void setRequired(boolean required) {
        // A required field hides its clear button, so the user can't empty it.
        setClearButtonVisible(!required);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_picker;
    }

    public interface ValueListener<V extends EditableItem> {
        void onValue(V value);
    }
}
