/*
 * Holds one advert's listing data as plain mutable fields behind getters and setters: id, image,
 * title, price and its text, author, phone, view counters, status, flags, category and two dates.
 * Every setter stores its argument as given, with no checks and no derived values, so nulls and
 * negative numbers pass through unchanged.
 */
package tj.somon.somontj.domain.entity;

import java.math.BigDecimal;
import java.util.Date;

public class Advert {
    /**
     * Primitive, so an advert whose id was never set reads back as 0 rather than null.
     */
    private int mAdId;
    private String mAdImage;
    private String mTitle;
    private String mPriceDescription;
    /**
     * Separate from mPriceDescription, and nothing here keeps the two consistent; it stays null
     * until setPrice is called.
     */
    private BigDecimal mPrice;
    /**
     * publicationDate and createAt are independent fields, and neither is ever filled from the
     * other.
     */
    private Date publicationDate;
    /**
     * Both counters start at 0 and change only through their setters; nothing in this class
     * increments them.
     */
    private int phoneHitCount;
    private int hitCount;
    private String phone;
    private UserViewModel mAuthor;
    private int status;
    /**
     * isInTop and isInPremium default to false until their setters are called.
     */
    private boolean isInTop;
    private boolean isInPremium;
    private int category;
    private  Date createAt;

    public UserViewModel getAuthor() {
        return mAuthor;
    }

    public void setAuthor(UserViewModel author) {
        mAuthor = author;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getPhoneHitCount() {
        return phoneHitCount;
    }

    public void setPhoneHitCount(int phoneHitCount) {
        this.phoneHitCount = phoneHitCount;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object show through
     * getPublicationDate; setCreateAt behaves the same way.
     */
    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    public String getPriceDescription() {
        return mPriceDescription;
    }

    public void setPriceDescription(String priceDescription) {
        mPriceDescription = priceDescription;
    }

    public BigDecimal getPrice() {
        return mPrice;
    }

    public void setPrice(BigDecimal price) {
        mPrice = price;
    }

    public int getAdId() {
        return mAdId;
    }

    public void setAdId(int adId) {
        mAdId = adId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getAdImage() {
        return mAdImage;
    }

    public void setAdImage(String adImage) {
        mAdImage = adImage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isInTop() {
        return isInTop;
    }

    /**
     * The setters drop the "is" prefix (setInTop, setInPremium) while the getters keep it, so
     * callers must pair the names that way.
     */
    public void setInTop(boolean inTop) {
        isInTop = inTop;
    }

    public boolean isInPremium() {
        return isInPremium;
    }

    public void setInPremium(boolean inPremium) {
        isInPremium = inPremium;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }
}
