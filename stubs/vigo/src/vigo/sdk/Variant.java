/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.Variant (one answer that a select question offers), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class Variant implements Parcelable {
    final String mText;
    final boolean mExcluding;

    public Variant(String text, boolean excluding) {
        mText = text;
        mExcluding = excluding;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mText);
        dest.writeInt(mExcluding ? 1 : 0);
    }

    public static final Creator<Variant> CREATOR = new Creator<Variant>() {
        @Override
        public Variant createFromParcel(Parcel in) {
            return new Variant(in.readString(), in.readInt() != 0);
        }

        @Override
        public Variant[] newArray(int size) {
            return new Variant[size];
        }
    };
}
