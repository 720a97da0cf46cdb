/*
 * Holds a picker choice of one rubric as an id plus a title and carries both through a Parcel. A
 * rubric id of -1 marks the empty state. The default constructor and clear both leave the id
 * there, and isValid is true only for any other id.
 */
package tj.somon.somontj.model.advert;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import tj.somon.somontj.view.PickerComponent;

public class CategoryValue implements PickerComponent.EditableItem {
    /**
     * -1 is the no-selection sentinel that isValid tests. For example, new CategoryValue(5, "x")
     * is valid, and after clear it is not.
     */
    private int mRubricId = -1;
    private String mTitle;

    public CategoryValue() {
    }

    public CategoryValue(int rubricId, String title) {
        mRubricId = rubricId;
        mTitle = title;
    }

    @Override
    public boolean isValid() {
        return mRubricId != -1;
    }

    @Override
    public String getCaption(Context context) {
        // Returns the stored title as it is, so the caption is null after clear or when no title
        // was given.
        return mTitle;
    }

    @Override
    public void clear() {
        mRubricId = -1;
        mTitle = null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRubricId);
        dest.writeString(mTitle);
    }

    /**
     * Reads in the same order that writeToParcel writes: first the int id, then the title.
     */
    private CategoryValue(Parcel in) {
        mRubricId = in.readInt();
        mTitle = in.readString();
    }

    public int getRubricId() {
        return mRubricId;
    }

    public void setRubricId(int rubricId) {
        mRubricId = rubricId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public static final Parcelable.Creator<CategoryValue> CREATOR = new Parcelable.Creator<CategoryValue>() {
        @Override
        public CategoryValue createFromParcel(Parcel in) {
            return new CategoryValue(in);
        }

        @Override
        public CategoryValue[] newArray(int size) {
            return new CategoryValue[size];
        }
    };
}
