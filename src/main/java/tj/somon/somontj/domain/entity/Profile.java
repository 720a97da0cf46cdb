/*
 * Holds one account's profile as a mutable bean that Android can pass between components through a
 * Parcel. Getters and setters fill and read the fields, and isBusinessUser derives the account
 * kind from the account-type string. equals and hashCode both use every field, so two profiles
 * match only when all values agree. writeToParcel and the Parcel constructor must write and read
 * the same fields in the same order, and CREATOR is the hook the platform calls to rebuild an
 * instance.
 */
package tj.somon.somontj.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class Profile implements Parcelable {

    /**
     * Account-type value that isBusinessUser checks for. The match is exact and case-sensitive, so
     * "Business" does not count.
     */
    private static final String BUSINESS = "business";

    private int mId;
    private String mEmail;
    private boolean mBanned;
    private String mLegalName;
    private String mInstagram;
    /**
     * May be null. The Parcel round trip keeps null as null and keeps the list's order.
     */
    private List<String> mAllPhones;
    private String mOk;
    private String mCurrency;
    private String mAccountType;
    private String mCompanyName;
    private boolean mCurrencyFirst;
    private boolean mNewCarsUser;
    private int mAdsLimit;
    private String mWhatsapp;
    private String mWebsite;
    /**
     * A null date goes into the Parcel as -1 and comes back as null.
     */
    private Date mJoined;
    /**
     * equals compares this with Double.compare, not ==.
     */
    private double mBalance;
    private String mPhone;
    private String mTelegram;
    private String mFacebook;
    private String mName;
    private String mLogo;
    private String mViber;
    private String mContactPhone;

    public String getLegalName() {
        return mLegalName;
    }

    public void setLegalName(String legalName) {
        mLegalName = legalName;
    }

    public String getInstagram() {
        return mInstagram;
    }

    public void setInstagram(String instagram) {
        mInstagram = instagram;
    }

    public List<String> getAllPhones() {
        return mAllPhones;
    }

    public void setAllPhones(List<String> allPhones) {
        mAllPhones = allPhones;
    }

    public String getOk() {
        return mOk;
    }

    public void setOk(String ok) {
        mOk = ok;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String companyName) {
        mCompanyName = companyName;
    }

    public boolean isCurrencyFirst() {
        return mCurrencyFirst;
    }

    public void setCurrencyFirst(boolean currencyFirst) {
        mCurrencyFirst = currencyFirst;
    }

    public String getWhatsapp() {
        return mWhatsapp;
    }

    public void setWhatsapp(String whatsapp) {
        mWhatsapp = whatsapp;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public void setWebsite(String website) {
        mWebsite = website;
    }

    public Date getJoined() {
        return mJoined;
    }

    public void setJoined(Date joined) {
        mJoined = joined;
    }

    public double getBalance() {
        return mBalance;
    }

    public void setBalance(double balance) {
        mBalance = balance;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getTelegram() {
        return mTelegram;
    }

    public void setTelegram(String telegram) {
        mTelegram = telegram;
    }

    public String getFacebook() {
        return mFacebook;
    }

    public void setFacebook(String facebook) {
        mFacebook = facebook;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String logo) {
        mLogo = logo;
    }

    public String getViber() {
        return mViber;
    }

    public void setViber(String viber) {
        mViber = viber;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public boolean isBanned() {
        return mBanned;
    }

    public void setBanned(boolean banned) {
        mBanned = banned;
    }

    public String getContactPhone() {
        return mContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        mContactPhone = contactPhone;
    }

    /**
     * The constant is the receiver, so a null account type gives false instead of throwing.
     */
    public boolean isBusinessUser() {
        return BUSINESS.equals(getAccountType());
    }

    public boolean isNewCarsUser() {
        return mNewCarsUser;
    }

    public void setNewCarsUser(boolean newCarsUser) {
        mNewCarsUser = newCarsUser;
    }

    /** How many adverts the account may hold. */
    public int getAdsLimit() {
        return mAdsLimit;
    }

    public void setAdsLimit(int adsLimit) {
        mAdsLimit = adsLimit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass, not instanceof, so a subclass instance never equals a plain
        // Profile even when every field matches. This keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Profile profile = (Profile) o;

        if (mId != profile.mId) return false;
        if (mBanned != profile.mBanned) return false;
        if (mCurrencyFirst != profile.mCurrencyFirst) return false;
        if (mNewCarsUser != profile.mNewCarsUser) return false;
        if (mAdsLimit != profile.mAdsLimit) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. That matches
        // the doubleToLongBits value used in hashCode, so equal profiles still hash equally.
        if (Double.compare(profile.mBalance, mBalance) != 0) return false;
        // Each reference field follows the same null-safe pattern: two nulls are equal, and null
        // against a non-null value is unequal.
        if (mEmail != null ? !mEmail.equals(profile.mEmail) : profile.mEmail != null) return false;
        if (mLegalName != null ? !mLegalName.equals(profile.mLegalName)
                : profile.mLegalName != null) return false;
        if (mInstagram != null ? !mInstagram.equals(profile.mInstagram)
                : profile.mInstagram != null) return false;
        // List equality depends on order, so the same phones in a different order make two
        // profiles unequal.
        if (mAllPhones != null ? !mAllPhones.equals(profile.mAllPhones)
                : profile.mAllPhones != null) return false;
        if (mOk != null ? !mOk.equals(profile.mOk) : profile.mOk != null) return false;
        if (mCurrency != null ? !mCurrency.equals(profile.mCurrency) : profile.mCurrency != null)
            return false;
        if (mAccountType != null ? !mAccountType.equals(profile.mAccountType)
                : profile.mAccountType != null) return false;
        if (mCompanyName != null ? !mCompanyName.equals(profile.mCompanyName)
                : profile.mCompanyName != null) return false;
        if (mWhatsapp != null ? !mWhatsapp.equals(profile.mWhatsapp) : profile.mWhatsapp != null)
            return false;
        if (mWebsite != null ? !mWebsite.equals(profile.mWebsite) : profile.mWebsite != null)
            return false;
        // Date equality compares the millisecond time values.
        if (mJoined != null ? !mJoined.equals(profile.mJoined) : profile.mJoined != null)
            return false;
        if (mPhone != null ? !mPhone.equals(profile.mPhone) : profile.mPhone != null) return false;
        if (mTelegram != null ? !mTelegram.equals(profile.mTelegram) : profile.mTelegram != null)
            return false;
        if (mFacebook != null ? !mFacebook.equals(profile.mFacebook) : profile.mFacebook != null)
            return false;
        if (mName != null ? !mName.equals(profile.mName) : profile.mName != null) return false;
        if (mLogo != null ? !mLogo.equals(profile.mLogo) : profile.mLogo != null) return false;
        if (mViber != null ? !mViber.equals(profile.mViber) : profile.mViber != null) return false;
        // The last field returns its comparison result directly instead of returning false early.
        return mContactPhone != null ? mContactPhone.equals(profile.mContactPhone)
                : profile.mContactPhone == null;

    }

    @Override
    public int hashCode() {
        // Starts from the id and folds in each field with multiplier 31, over the same fields
        // equals compares. For example, id 5 with a null email gives 5*31+0 = 155, and banned true
        // then gives 155*31+1 = 4806. The fields are mutable, so changing one after the profile is
        // stored as a hash key loses the entry.
        int result = mId;
        result = 31 * result + (mEmail != null ? mEmail.hashCode() : 0);
        result = 31 * result + (mBanned ? 1 : 0);
        result = 31 * result + (mLegalName != null ? mLegalName.hashCode() : 0);
        result = 31 * result + (mInstagram != null ? mInstagram.hashCode() : 0);
        result = 31 * result + (mAllPhones != null ? mAllPhones.hashCode() : 0);
        result = 31 * result + (mOk != null ? mOk.hashCode() : 0);
        result = 31 * result + (mCurrency != null ? mCurrency.hashCode() : 0);
        result = 31 * result + (mAccountType != null ? mAccountType.hashCode() : 0);
        result = 31 * result + (mCompanyName != null ? mCompanyName.hashCode() : 0);
        result = 31 * result + (mCurrencyFirst ? 1 : 0);
        result = 31 * result + (mNewCarsUser ? 1 : 0);
        // int overflow wraps silently here. That is acceptable because only the bit pattern
        // matters for hashing.
        result = 31 * result + mAdsLimit;
        result = 31 * result + (mWhatsapp != null ? mWhatsapp.hashCode() : 0);
        result = 31 * result + (mWebsite != null ? mWebsite.hashCode() : 0);
        result = 31 * result + (mJoined != null ? mJoined.hashCode() : 0);
        long temp;
        // Folds the 64-bit pattern of the balance into 32 bits by XOR-ing its high and low halves.
        // This gives the same value as Double.hashCode.
        temp = Double.doubleToLongBits(mBalance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (mPhone != null ? mPhone.hashCode() : 0);
        result = 31 * result + (mTelegram != null ? mTelegram.hashCode() : 0);
        result = 31 * result + (mFacebook != null ? mFacebook.hashCode() : 0);
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mLogo != null ? mLogo.hashCode() : 0);
        result = 31 * result + (mViber != null ? mViber.hashCode() : 0);
        result = 31 * result + (mContactPhone != null ? mContactPhone.hashCode() : 0);
        return result;
    }

    public Profile() {
    }

    /**
     * Parcel data carries no field names, so reads must follow exactly the order writeToParcel
     * writes. One read out of place shifts every later value onto the wrong field.
     */
    protected Profile(Parcel in) {
        mId = in.readInt();
        mEmail = in.readString();
        // Booleans travel as single bytes, and any non-zero byte reads as true.
        mBanned = in.readByte() != 0;
        mLegalName = in.readString();
        mInstagram = in.readString();
        // Returns null when the list was written as null, so mAllPhones keeps its null-or-list
        // state.
        mAllPhones = in.createStringArrayList();
        mOk = in.readString();
        mCurrency = in.readString();
        mAccountType = in.readString();
        mCompanyName = in.readString();
        mCurrencyFirst = in.readByte() != 0;
        mWhatsapp = in.readString();
        mWebsite = in.readString();
        long tmpMJoined = in.readLong();
        // -1 is the null marker written by writeToParcel.
        mJoined = tmpMJoined == -1 ? null : new Date(tmpMJoined);
        mBalance = in.readDouble();
        mPhone = in.readString();
        mTelegram = in.readString();
        mFacebook = in.readString();
        mName = in.readString();
        mLogo = in.readString();
        mViber = in.readString();
        mContactPhone = in.readString();
        // The new-cars flag and ad limit come last, after the contact phone, matching the tail of
        // writeToParcel. A field added later must go at the same position on both sides.
        mNewCarsUser = in.readByte() != 0;
        mAdsLimit = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mEmail);
        dest.writeByte(mBanned ? (byte) 1 : (byte) 0);
        dest.writeString(mLegalName);
        dest.writeString(mInstagram);
        // writeStringList records a null list distinctly, so createStringArrayList can restore
        // null.
        dest.writeStringList(mAllPhones);
        dest.writeString(mOk);
        dest.writeString(mCurrency);
        dest.writeString(mAccountType);
        dest.writeString(mCompanyName);
        dest.writeByte(mCurrencyFirst ? (byte) 1 : (byte) 0);
        dest.writeString(mWhatsapp);
        dest.writeString(mWebsite);
        // Stores the millisecond time, or -1L when there is no date. The constructor turns -1 back
        // into null.
        dest.writeLong(mJoined != null ? mJoined.getTime() : -1L);
        dest.writeDouble(mBalance);
        dest.writeString(mPhone);
        dest.writeString(mTelegram);
        dest.writeString(mFacebook);
        dest.writeString(mName);
        dest.writeString(mLogo);
        dest.writeString(mViber);
        dest.writeString(mContactPhone);
        // These last two writes must stay in step with the last two reads in the Parcel
        // constructor.
        dest.writeByte(mNewCarsUser ? (byte) 1 : (byte) 0);
        dest.writeInt(mAdsLimit);
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so its
     * name and modifiers must not change.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes the fields in write order.
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            // Returns an array of nulls for the platform to fill when it unpacks arrays of
            // profiles.
            return new Profile[size];
        }
    };
}
