/*
 * Holds an advert's price entry for a picker: an amount, exchange and negotiable flags, a
 * free-stuff flag, a from-price flag, a currency id and the category the entry belongs to. isValid
 * decides whether the entry counts as filled in, getCaption hands the wording to
 * Strings.formatPrice, and the Parcel methods carry every field across.
 */
package tj.somon.somontj.model.advert;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.utils.Strings;
import tj.somon.somontj.view.PickerComponent;

public class Price implements PickerComponent.EditableItem {

    private BigDecimal mPrice;
    private boolean mExchange;
    private boolean mNegotiable;
    private boolean isFreeStuffRubric;
    private boolean mFromPrice;
    /**
     * Starts at -1 until a currency is set. clear leaves this value as it is.
     */
    private int mCurrencyId = -1;
    /**
     * Set only through setCategory. isValid reads it to allow a negotiable price with no amount,
     * and getCaption passes it on.
     */
    private Category mCategory;

    public Price() {
    }

    public Price(BigDecimal price, boolean exchange, boolean negotiable, boolean isFreeStuffRubric) {
        mPrice = price;
        mExchange = exchange;
        mNegotiable = negotiable;
        this.isFreeStuffRubric = isFreeStuffRubric;
    }

    /**
     * Checks in order: a positive amount counts first, then exchange, then negotiable, which
     * counts only inside a job rubric. For example, an amount of 0 with negotiable true and a null
     * category returns false, while the same entry in a job category returns true. The free-stuff
     * and from-price flags play no part here.
     */
    @Override
    public boolean isValid() {
        if (mPrice != null && mPrice.compareTo(BigDecimal.ZERO) > 0) {
            return true;
        }

        if (mExchange) {
            return true;
        }

        if (mNegotiable && mCategory != null) {
            return mCategory.isJobRubric();
        }

        return false;
    }

    public BigDecimal getPrice() {
        return mPrice;
    }

    public void setPrice(BigDecimal price) {
        mPrice = price;
    }

    public boolean isExchange() {
        return mExchange;
    }

    public void setExchange(boolean exchange) {
        mExchange = exchange;
    }

    public boolean isNegotiable() {
        return mNegotiable;
    }

    public void setNegotiable(boolean negotiable) {
        mNegotiable = negotiable;
    }

    public boolean isFreeStuffRubric() {
        return isFreeStuffRubric;
    }

    public void setFreeStuffRubric(boolean freeStuffRubric) {
        isFreeStuffRubric = freeStuffRubric;
    }

    public boolean isFromPrice() {
        return mFromPrice;
    }

    public void setFromPrice(boolean fromPrice) {
        mFromPrice = fromPrice;
    }

    public int getCurrencyId() {
        return mCurrencyId;
    }

    public void setCurrencyId(int currencyId) {
        mCurrencyId = currencyId;
    }

    @Override
    public String getCaption(Context context) {
        // Only exchange, negotiable, free-stuff, the amount and the category feed the caption.
        // From-price and the currency id are not passed.
        return Strings.formatPrice(context, mExchange, mNegotiable, isFreeStuffRubric, mPrice, mCategory);
    }

    @Override
    public void clear() {
        mPrice = null;
        mExchange = false;
        mNegotiable = false;
        isFreeStuffRubric = false;
        mFromPrice = false;
        mCategory = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor exactly: amount, three flag
        // bytes, category, from-price byte, then currency id.
        dest.writeSerializable(mPrice);
        dest.writeByte(this.mExchange ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mNegotiable ? (byte) 1 : (byte) 0);
        dest.writeByte(isFreeStuffRubric ? (byte) 1 : (byte) 0);
        dest.writeParcelable(mCategory, flags);
        dest.writeByte(mFromPrice ? (byte) 1 : (byte) 0);
        dest.writeInt(mCurrencyId);
    }

    protected Price(Parcel in) {
        this.mPrice = (BigDecimal) in.readSerializable();
        this.mExchange = in.readByte() != 0;
        this.mNegotiable = in.readByte() != 0;
        isFreeStuffRubric = in.readByte() != 0;
        // The category is read with its own class loader, which readParcelable needs in order to
        // rebuild it.
        this.mCategory = in.readParcelable(Category.class.getClassLoader());
        mFromPrice = in.readByte() != 0;
        mCurrencyId = in.readInt();
    }

    public static final Parcelable.Creator<Price> CREATOR = new Parcelable.Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel source) {
            return new Price(source);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };

    public void setCategory(Category category) {
        this.mCategory = category;
    }
}
