/*
 * A record of the seller, stored by Realm and serializable. It has public fields, plain getter and
 * setter pairs, and no logic. It holds identity (id, name, joined date, verified, account type),
 * contact channels (phone, email, contact phone, messenger and social handles) and company data
 * (logo, company and legal name, website). Any write to an object Realm manages must happen inside
 * a write transaction, or Realm throws. customFields has a setter but no getter, so it can be read
 * only through its public field.
 */
package tj.somon.somontj.model;

import java.io.Serializable;
import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

/** The seller shown on an advert's detail. */
@RealmClass
public class Author extends RealmObject implements Serializable {
    public int id;
    public String name;
    public String phone;
    public String email;
    /**
     * Stored as a Date; the text format of the date is set outside this class.
     */
    public Date joined;
    /**
     * Nothing here keeps hasEmail in step with email; each flag and value is set on its own.
     */
    public boolean hasEmail;
    public boolean verified;
    /**
     * A free-form string; no value is checked or enforced here.
     */
    public String accountType;
    public String logo;
    public String companyName;
    public String legalName;
    public String website;
    public String contactPhone;
    /**
     * Each messenger and social handle is a separate nullable string; null simply means the seller
     * gave none.
     */
    public String whatsapp;
    public String telegram;
    public String viber;
    public String facebook;
    public String instagram;
    public String ok;
    /**
     * A link to another Realm object. It stays null when the seller has none.
     */
    public EmongoliaInfo emongoliaInfo;
    /** The seller's own "name: value" lines. */
    public RealmList<CustomFields> customFields;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public Date getJoined() { return joined; }
    public void setJoined(Date joined) { this.joined = joined; }
    public boolean isHasEmail() { return hasEmail; }
    public void setHasEmail(boolean hasEmail) { this.hasEmail = hasEmail; }
    public boolean isVerified() { return verified; }
    public void setVerified(boolean verified) { this.verified = verified; }
    public String getAccountType() { return accountType; }
    public void setAccountType(String accountType) { this.accountType = accountType; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getLegalName() { return legalName; }
    public void setLegalName(String legalName) { this.legalName = legalName; }
    public String getWebsite() { return website; }
    public void setWebsite(String website) { this.website = website; }
    public String getContactPhone() { return contactPhone; }
    public void setContactPhone(String contactPhone) { this.contactPhone = contactPhone; }
    public String getWhatsapp() { return whatsapp; }
    public void setWhatsapp(String whatsapp) { this.whatsapp = whatsapp; }
    public String getTelegram() { return telegram; }
    public void setTelegram(String telegram) { this.telegram = telegram; }
    public String getViber() { return viber; }
    public void setViber(String viber) { this.viber = viber; }
    public String getFacebook() { return facebook; }
    public void setFacebook(String facebook) { this.facebook = facebook; }
    public String getInstagram() { return instagram; }
    public void setInstagram(String instagram) { this.instagram = instagram; }
    public String getOk() { return ok; }
    public void setOk(String ok) { this.ok = ok; }
    public EmongoliaInfo getEmongoliaInfo() { return emongoliaInfo; }
    public void setEmongoliaInfo(EmongoliaInfo emongoliaInfo) { this.emongoliaInfo = emongoliaInfo; }
    /**
     * Replaces the whole list reference; the old list's items are not merged in.
     */
    public void setCustomFields(RealmList<CustomFields> customFields) { this.customFields = customFields; }
}
