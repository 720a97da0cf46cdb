/*
 * Holds a picker choice as a key and a display text. Equality and hashing use both fields. The
 * Parcel methods write the key and then the value, and CREATOR reads them back in that same order.
 * The caption is the display text, or an empty string when that text is null.
 */
package tj.somon.somontj.model.advert;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

import tj.somon.somontj.view.PickerComponent;

/** A choice of a picker: the key sent to the server and the text shown. */
public class StringValue implements Serializable, PickerComponent.EditableItem {
    /**
     * This is one shared instance, so setValue or clear on it changes it everywhere it is used.
     * Its empty key makes isValid false.
     */
    public static final StringValue PLACE_HOLDER_VALUE = new StringValue("", "");

    private String key;
    private String value;

    /**
     * Uses the text as its own key. For example, new StringValue("Red") has both key and value
     * "Red".
     */
    public StringValue(String value) {
        this(value, value);
    }

    public StringValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }

    /** A choice counts once it has a key; the placeholder has none. */
    @Override
    public boolean isValid() { return key != null && !key.isEmpty(); }

    @Override
    public void clear() {
        // Resets both fields to empty strings, not null. After this, isValid is false and the
        // caption is empty.
        key = "";
        value = "";
    }

    @Override
    public String getCaption(Context context) { return toString(); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The key is written before the value. createFromParcel depends on this order, so the two
        // must change together.
        dest.writeString(key);
        dest.writeString(value);
    }

    public static final Parcelable.Creator<StringValue> CREATOR = new Parcelable.Creator<StringValue>() {
        // Java evaluates arguments from left to right, so the first readString fills the key and
        // the second fills the value.
        @Override
        public StringValue createFromParcel(Parcel in) { return new StringValue(in.readString(), in.readString()); }

        @Override
        public StringValue[] newArray(int size) { return new StringValue[size]; }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StringValue)) return false;
        StringValue that = (StringValue) o;
        // Both fields count, so the same key with a different text is a different choice.
        // Objects.equals lets either side be null.
        return Objects.equals(key, that.key) && Objects.equals(value, that.value);
    }

    /**
     * Hashes the same two fields that equals compares, which keeps hash-based collections
     * consistent.
     */
    @Override
    public int hashCode() { return Objects.hash(key, value); }

    /**
     * A null value gives an empty string, and getCaption shows exactly this text.
     */
    @NonNull
    @Override
    public String toString() { return value == null ? "" : value; }
}
