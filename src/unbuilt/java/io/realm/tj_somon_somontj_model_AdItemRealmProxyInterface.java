/*
 * Declares the read and write contract for one stored ad record. Each persisted field has a
 * realmGet$ method that returns its value and a realmSet$ method that takes a new value, both
 * named after the field exactly as it is spelled. The field types are plain values (String, int,
 * boolean, Date), one nullable Boolean, single linked model objects (Author, Coordinates) and
 * RealmList collections (Association, AdImage). No method depends on another, so the pairs can be
 * called in any order.
 */
package io.realm;

import java.util.Date;

import tj.somon.somontj.model.AdImage;
import tj.somon.somontj.model.Association;
import tj.somon.somontj.model.Author;
import tj.somon.somontj.model.Coordinates;

/**
 * Every getter has a matching setter that takes the same type, so a field is always read and
 * written as one type; keep that pairing when adding or changing a field.
 */
public interface tj_somon_somontj_model_AdItemRealmProxyInterface {
    /**
     * attributes is held as one String, and nothing here parses or checks its contents, so callers
     * must interpret it themselves.
     */
    public String realmGet$attributes();
    public void realmSet$attributes(String value);
    /**
     * id is a primitive int, so it has no null state that could mark it as absent.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    /**
     * price is typed String, not a number, so this interface enforces no numeric format on it;
     * price_description further down is a separate String field and is not tied to this one.
     */
    public String realmGet$price();
    public void realmSet$price(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$moderatorComment();
    public void realmSet$moderatorComment(String value);
    public String realmGet$updloadedImages();
    public void realmSet$updloadedImages(String value);
    /**
     * These four time fields use Date, while similar-looking fields below such as paid_remains,
     * topRemains and premiumRemains are Strings; they are separate fields, and setting one form
     * does not change the other through this interface.
     */
    public Date realmGet$paid_remains_dt();
    public void realmSet$paid_remains_dt(Date value);
    public Date realmGet$top_remains_dt();
    public void realmSet$top_remains_dt(Date value);
    public Date realmGet$premiumRemainsDate();
    public void realmSet$premiumRemainsDate(Date value);
    public Date realmGet$raiseDate();
    public void realmSet$raiseDate(Date value);
    public String realmGet$followingLifting();
    public void realmSet$followingLifting(String value);
    public String realmGet$paidPostingBefore();
    public void realmSet$paidPostingBefore(String value);
    public String realmGet$paid_remains();
    public void realmSet$paid_remains(String value);
    public String realmGet$topRemains();
    public void realmSet$topRemains(String value);
    public String realmGet$premiumRemains();
    public void realmSet$premiumRemains(String value);
    public int realmGet$hitCount();
    public void realmSet$hitCount(int value);
    public int realmGet$phoneHitCount();
    public void realmSet$phoneHitCount(int value);
    public int realmGet$originalId();
    public void realmSet$originalId(int value);
    public int realmGet$authorId();
    public void realmSet$authorId(int value);
    public String realmGet$authorUuid();
    public void realmSet$authorUuid(String value);
    public String realmGet$generalUuid();
    public void realmSet$generalUuid(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$itemLink();
    public void realmSet$itemLink(String value);
    public String realmGet$createdDate();
    public void realmSet$createdDate(String value);
    public String realmGet$video_link();
    public void realmSet$video_link(String value);
    public String realmGet$virtualTourLink();
    public void realmSet$virtualTourLink(String value);
    public String realmGet$creditType();
    public void realmSet$creditType(String value);
    public String realmGet$creditLink();
    public void realmSet$creditLink(String value);
    public String realmGet$article();
    public void realmSet$article(String value);
    /**
     * mAuthor and mCoordinates each hold one linked model object, apart from the plain authorId
     * and authorUuid values above; nothing here keeps the link and those values in step.
     */
    public Author realmGet$mAuthor();
    public void realmSet$mAuthor(Author value);
    public Coordinates realmGet$mCoordinates();
    public void realmSet$mCoordinates(Coordinates value);
    /**
     * realmSet$ for a to-many field takes a whole RealmList, so it swaps the entire collection
     * rather than adding or removing single entries.
     */
    public RealmList<Association> realmGet$association();
    public void realmSet$association(RealmList<Association> value);
    public RealmList<AdImage> realmGet$images();
    public void realmSet$images(RealmList<AdImage> value);
    public String realmGet$mThumbUrl();
    public void realmSet$mThumbUrl(String value);
    public int realmGet$mImagesCount();
    public void realmSet$mImagesCount(int value);
    public boolean realmGet$mFavorite();
    public void realmSet$mFavorite(boolean value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$deferred_remove_info();
    public void realmSet$deferred_remove_info(String value);
    public boolean realmGet$viewed();
    public void realmSet$viewed(boolean value);
    public boolean realmGet$notPaid();
    public void realmSet$notPaid(boolean value);
    public boolean realmGet$inPaid();
    public void realmSet$inPaid(boolean value);
    public boolean realmGet$inPremium();
    public void realmSet$inPremium(boolean value);
    public boolean realmGet$inPaidPosing();
    public void realmSet$inPaidPosing(boolean value);
    public boolean realmGet$hasTop();
    public void realmSet$hasTop(boolean value);
    public boolean realmGet$isFreeStuffRubric();
    public void realmSet$isFreeStuffRubric(boolean value);
    public boolean realmGet$allow_deferred_remove();
    public void realmSet$allow_deferred_remove(boolean value);
    public boolean realmGet$allow_cancel_remove();
    public void realmSet$allow_cancel_remove(boolean value);
    public boolean realmGet$dirty();
    public void realmSet$dirty(boolean value);
    public String realmGet$cityDistricts();
    public void realmSet$cityDistricts(String value);
    public int realmGet$city();
    public void realmSet$city(int value);
    public boolean realmGet$exchange();
    public void realmSet$exchange(boolean value);
    public boolean realmGet$in_top();
    public void realmSet$in_top(boolean value);
    public int realmGet$category();
    public void realmSet$category(int value);
    /**
     * isDelivery is the only field typed as the boxed Boolean, so, unlike the primitive boolean
     * flags, it can also be null; code that unboxes it must handle that case.
     */
    public Boolean realmGet$isDelivery();
    public void realmSet$isDelivery(Boolean value);
    public boolean realmGet$negotiable_price();
    public void realmSet$negotiable_price(boolean value);
    public boolean realmGet$hidePhone();
    public void realmSet$hidePhone(boolean value);
    public boolean realmGet$is_editable();
    public void realmSet$is_editable(boolean value);
    public String realmGet$price_description();
    public void realmSet$price_description(String value);
    /**
     * disallowChat, like hidePhone above, is a primitive boolean, so it always reads as true or
     * false and never as unset.
     */
    public boolean realmGet$disallowChat();
    public void realmSet$disallowChat(boolean value);
}
