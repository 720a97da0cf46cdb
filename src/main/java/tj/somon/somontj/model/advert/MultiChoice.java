/*
 * Keeps a multi-select picker value as an ordered map and turns it into a caption. An empty map
 * means nothing is chosen: isValid is false and the caption falls back to the choice_any_value
 * string. Otherwise the map's values are joined with commas.
 */
package tj.somon.somontj.model.advert;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Joiner;

import java.util.LinkedHashMap;
import java.util.Map;

import tj.somon.somontj.R;
import tj.somon.somontj.view.PickerComponent;

public class MultiChoice implements PickerComponent.EditableItem {

    /**
     * Keeps insertion order, so the caption lists values in the order they were put in. For
     * example, {a=Red, b=Blue} shows as "Red, Blue".
     */
    LinkedHashMap<String, String> mValue = new LinkedHashMap<>();

    public MultiChoice() {
    }

    @Override
    public boolean isValid() {
        return !mValue.isEmpty();
    }

    @Override
    public String getCaption(Context context) {
        return mValue.isEmpty() ?
                context.getString(R.string.choice_any_value) :
                Joiner.on(", ").join(mValue.values());
    }

    @Override
    public void clear() {
        mValue.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole map is written as one serialized object, and the Parcel constructor reads it
        // back the same way.
        dest.writeSerializable(mValue);
    }

    protected MultiChoice(Parcel in) {
        mValue = (LinkedHashMap<String, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<MultiChoice> CREATOR = new Parcelable.Creator<MultiChoice>() {
        @Override
        public MultiChoice createFromParcel(Parcel in) {
            return new MultiChoice(in);
        }

        @Override
        public MultiChoice[] newArray(int size) {
            return new MultiChoice[size];
        }
    };

    /**
     * Returns the live map, so callers change this choice by editing the map directly.
     */
    public Map<String, String> getValue() {
        return mValue;
    }
}
