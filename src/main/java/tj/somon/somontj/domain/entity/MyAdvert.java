/*
 * A mutable Serializable record of one of the user's own adverts, with public fields and JavaBean
 * getters and setters that read and write them directly. Lists start as empty ArrayLists and
 * currencyId starts at -1, so a fresh instance has no null lists. Setters store whatever they are
 * given, including null. Two helpers derive values: isDeleted compares status with STATUS_DELETED,
 * and mainImageUrl reads the first image.
 */
package tj.somon.somontj.domain.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tj.somon.somontj.domain.UserPermissions;
import tj.somon.somontj.domain.remote.WaitingTransaction;
import tj.somon.somontj.model.Placement;
import tj.somon.somontj.model.advert.CloudinaryVideo;
import tj.somon.somontj.model.advert.PublishBlock;

/** One of the user's own adverts with its paid placements, controls and statistics. */
public class MyAdvert implements Serializable {
    /**
     * Like every int here except currencyId, 0 until set; nothing in this class checks ranges or
     * nulls.
     */
    public int id;
    public String title;
    public String slug;
    public int rubric;
    public int category;
    public String description;
    public int cityId;
    /**
     * Holds boxed Long values, so an int id must be widened to long before adding, since Java will
     * not box an int straight to Long.
     */
    public List<Long> cityDistricts = new ArrayList<>();
    public UserViewModel user;
    /**
     * BigDecimal keeps amounts exact. price and startPrice are null until set, so compare them
     * only after a null check.
     */
    public BigDecimal price;
    public BigDecimal startPrice;
    public String priceDescription;
    /**
     * Starts at -1, unlike the other ints, so an advert never given a currency reads -1, not 0.
     */
    public int currencyId = -1;
    /**
     * Starts empty, like every list field here, so callers can iterate without a null check until
     * a setter stores null.
     */
    public List<Placement> placement = new ArrayList<>();
    public List<WaitingTransaction> waitingTransactions = new ArrayList<>();
    public int hitCount;
    public int phoneHitCount;
    /**
     * Date is mutable and the getters return the stored instance, so changing a returned Date
     * changes this advert too.
     */
    public Date publicationDate;
    public Date createAt;
    public Date followingLifting;
    public boolean inTop;
    public boolean inFreeRubric;
    /**
     * The *PostingBefore values are Strings, unlike the Date fields, so nothing here parses or
     * compares them.
     */
    public String topPostingBefore;
    public boolean inPremium;
    public String premiumPostingBefore;
    /**
     * Renaming this or any field changes its Java serialization name, so a value written under the
     * old name would not be read back into it.
     */
    public boolean inPaidPosing;
    public String paidPostingBefore;
    public String addPostingBefore;
    public boolean inPaid;
    public boolean notPaid;
    /**
     * mainImageUrl reads index 0 of this list.
     */
    public List<SyverixImage> images = new ArrayList<>();
    public String adImage;
    /**
     * A value of 9 makes isDeleted true; the default 0 makes it false.
     */
    public int status;
    public List<String> statusDescription = new ArrayList<>();
    public String moderatorComments;
    public boolean editable;
    public boolean allowDeferredRemove;
    public String deferredRemoveInfo;
    public boolean allowCancelRemove;
    public boolean disallowChat;
    public String phone;
    public boolean phoneHidden;
    /**
     * Each Control carries its own show flag, so a control listed here may still be one to hide.
     */
    public List<Control> controls = new ArrayList<>();
    public List<PublishBlock> publishBlocks = new ArrayList<>();
    public String creditType;
    public String creditLink;
    /**
     * Kept as a String, not a CreditAttribute, and nothing in this class parses it.
     */
    public String creditAttrs;
    public boolean hasDelivery;
    public boolean hasOnlineViewing;
    public String whatsapp;
    public boolean floorPlanEnabled;
    public boolean imeiChecked;
    public String virtualTourLink;
    public CloudinaryVideo cloudinaryVideo;
    public String youtubeLink;
    /**
     * Null until set. A null value in one of its fields, read through
     * UserPermissionType.getPermission, gives SHOW_DATA; only "false" or "hide" gives HIDE.
     */
    public UserPermissions permissions;
    public String surveyApiUrl;
    public String viewType;
    /**
     * Serializing a MyAdvert writes every non-transient field, so each object held in these fields
     * and lists must itself be Serializable, or writing throws NotSerializableException.
     */
    public List<HistoryLog> history = new ArrayList<>();

    /**
     * Accessors read and write the fields directly; setters store references as given, so a list
     * or Date passed in stays shared with the caller.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSlug() { return slug; }
    public void setSlug(String slug) { this.slug = slug; }
    public int getRubric() { return rubric; }
    public void setRubric(int rubric) { this.rubric = rubric; }
    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getCityId() { return cityId; }
    public void setCityId(int cityId) { this.cityId = cityId; }
    public List<Long> getCityDistricts() { return cityDistricts; }
    public void setCityDistricts(List<Long> cityDistricts) { this.cityDistricts = cityDistricts; }
    public UserViewModel getUser() { return user; }
    public void setUser(UserViewModel user) { this.user = user; }
    public BigDecimal getPrice() { return price; }
    public void setPrice(BigDecimal price) { this.price = price; }
    public BigDecimal getStartPrice() { return startPrice; }
    public void setStartPrice(BigDecimal startPrice) { this.startPrice = startPrice; }
    public String getPriceDescription() { return priceDescription; }
    public void setPriceDescription(String priceDescription) { this.priceDescription = priceDescription; }
    public int getCurrencyId() { return currencyId; }
    public void setCurrencyId(int currencyId) { this.currencyId = currencyId; }
    /**
     * Returns the live list, so adding to it changes this advert.
     */
    public List<Placement> getPlacement() { return placement; }
    public void setPlacement(List<Placement> placement) { this.placement = placement; }
    public List<WaitingTransaction> getWaitingTransactions() { return waitingTransactions; }
    public void setWaitingTransactions(List<WaitingTransaction> waitingTransactions) { this.waitingTransactions = waitingTransactions; }
    public int getHitCount() { return hitCount; }
    public void setHitCount(int hitCount) { this.hitCount = hitCount; }
    public int getPhoneHitCount() { return phoneHitCount; }
    public void setPhoneHitCount(int phoneHitCount) { this.phoneHitCount = phoneHitCount; }
    public Date getPublicationDate() { return publicationDate; }
    public void setPublicationDate(Date publicationDate) { this.publicationDate = publicationDate; }
    public Date getCreateAt() { return createAt; }
    public void setCreateAt(Date createAt) { this.createAt = createAt; }
    public Date getFollowingLifting() { return followingLifting; }
    public void setFollowingLifting(Date followingLifting) { this.followingLifting = followingLifting; }
    /**
     * Boolean getters use the is prefix, so JavaBean tools see properties named inTop, inPremium,
     * hasDelivery and so on.
     */
    public boolean isInTop() { return inTop; }
    public void setInTop(boolean inTop) { this.inTop = inTop; }
    public String getTopPostingBefore() { return topPostingBefore; }
    public void setTopPostingBefore(String topPostingBefore) { this.topPostingBefore = topPostingBefore; }
    public boolean isInPremium() { return inPremium; }
    public void setInPremium(boolean inPremium) { this.inPremium = inPremium; }
    public String getPremiumPostingBefore() { return premiumPostingBefore; }
    public void setPremiumPostingBefore(String premiumPostingBefore) { this.premiumPostingBefore = premiumPostingBefore; }
    public boolean isInPaidPosing() { return inPaidPosing; }
    public void setInPaidPosing(boolean inPaidPosing) { this.inPaidPosing = inPaidPosing; }
    public String getPaidPostingBefore() { return paidPostingBefore; }
    public void setPaidPostingBefore(String paidPostingBefore) { this.paidPostingBefore = paidPostingBefore; }
    public String getAddPostingBefore() { return addPostingBefore; }
    public void setAddPostingBefore(String addPostingBefore) { this.addPostingBefore = addPostingBefore; }
    public boolean isInPaid() { return inPaid; }
    public void setInPaid(boolean inPaid) { this.inPaid = inPaid; }
    public boolean isNotPaid() { return notPaid; }
    public void setNotPaid(boolean notPaid) { this.notPaid = notPaid; }
    /**
     * setImages(null) is accepted; mainImageUrl guards against it and returns null.
     */
    public List<SyverixImage> getImages() { return images; }
    public void setImages(List<SyverixImage> images) { this.images = images; }
    public String getAdImage() { return adImage; }
    public void setAdImage(String adImage) { this.adImage = adImage; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public List<String> getStatusDescription() { return statusDescription; }
    public void setStatusDescription(List<String> statusDescription) { this.statusDescription = statusDescription; }
    public String getModeratorComments() { return moderatorComments; }
    public void setModeratorComments(String moderatorComments) { this.moderatorComments = moderatorComments; }
    public boolean isEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public boolean isAllowDeferredRemove() { return allowDeferredRemove; }
    public void setAllowDeferredRemove(boolean allowDeferredRemove) { this.allowDeferredRemove = allowDeferredRemove; }
    public String getDeferredRemoveInfo() { return deferredRemoveInfo; }
    public void setDeferredRemoveInfo(String deferredRemoveInfo) { this.deferredRemoveInfo = deferredRemoveInfo; }
    public boolean isAllowCancelRemove() { return allowCancelRemove; }
    public void setAllowCancelRemove(boolean allowCancelRemove) { this.allowCancelRemove = allowCancelRemove; }
    public boolean isDisallowChat() { return disallowChat; }
    public void setDisallowChat(boolean disallowChat) { this.disallowChat = disallowChat; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public boolean isPhoneHidden() { return phoneHidden; }
    public void setPhoneHidden(boolean phoneHidden) { this.phoneHidden = phoneHidden; }
    /**
     * Returns the stored list, so a caller filtering by show must not remove items from it unless
     * it means to change the advert.
     */
    public List<Control> getControls() { return controls; }
    public void setControls(List<Control> controls) { this.controls = controls; }
    public List<PublishBlock> getPublishBlocks() { return publishBlocks; }
    public void setPublishBlocks(List<PublishBlock> publishBlocks) { this.publishBlocks = publishBlocks; }
    public String getCreditType() { return creditType; }
    public void setCreditType(String creditType) { this.creditType = creditType; }
    public String getCreditLink() { return creditLink; }
    public void setCreditLink(String creditLink) { this.creditLink = creditLink; }
    public String getCreditAttrs() { return creditAttrs; }
    public void setCreditAttrs(String creditAttrs) { this.creditAttrs = creditAttrs; }
    public boolean isHasDelivery() { return hasDelivery; }
    public void setHasDelivery(boolean hasDelivery) { this.hasDelivery = hasDelivery; }
    public boolean isHasOnlineViewing() { return hasOnlineViewing; }
    public void setHasOnlineViewing(boolean hasOnlineViewing) { this.hasOnlineViewing = hasOnlineViewing; }
    public String getWhatsapp() { return whatsapp; }
    public void setWhatsapp(String whatsapp) { this.whatsapp = whatsapp; }
    public boolean isFloorPlanEnabled() { return floorPlanEnabled; }
    public void setFloorPlanEnabled(boolean floorPlanEnabled) { this.floorPlanEnabled = floorPlanEnabled; }
    public boolean isImeiChecked() { return imeiChecked; }
    public void setImeiChecked(boolean imeiChecked) { this.imeiChecked = imeiChecked; }
    public String getVirtualTourLink() { return virtualTourLink; }
    public void setVirtualTourLink(String virtualTourLink) { this.virtualTourLink = virtualTourLink; }
    public CloudinaryVideo getCloudinaryVideo() { return cloudinaryVideo; }
    public void setCloudinaryVideo(CloudinaryVideo cloudinaryVideo) { this.cloudinaryVideo = cloudinaryVideo; }
    public String getYoutubeLink() { return youtubeLink; }
    public void setYoutubeLink(String youtubeLink) { this.youtubeLink = youtubeLink; }
    /**
     * May return null, so call sites check before reading individual permissions.
     */
    public UserPermissions getPermissions() { return permissions; }
    public void setPermissions(UserPermissions permissions) { this.permissions = permissions; }
    public String getSurveyApiUrl() { return surveyApiUrl; }
    public void setSurveyApiUrl(String surveyApiUrl) { this.surveyApiUrl = surveyApiUrl; }
    public String getViewType() { return viewType; }
    public void setViewType(String viewType) { this.viewType = viewType; }
    public List<HistoryLog> getHistory() { return history; }
    public void setHistory(List<HistoryLog> history) { this.history = history; }

    /** Status 9: removed by its owner. */
    public boolean isDeleted() { return status == STATUS_DELETED; }

    /**
     * Reads the public field directly; the field is also writable from outside without an
     * accessor.
     */
    public boolean isInFreeRubric() { return inFreeRubric; }

    /** The first image's url, or null when the advert has no images. */
    public String mainImageUrl() { return images == null || images.isEmpty() ? null : images.get(0).url; }

    /**
     * Public, so other code can compare statuses with the same value isDeleted uses; an advert
     * whose status was never set reads 0 and is not deleted.
     */
    public static final int STATUS_DELETED = 9;
}
