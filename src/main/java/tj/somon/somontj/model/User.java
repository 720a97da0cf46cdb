/*
 * Keeps a user's profile as a Realm object that can also be serialized, with public fields and one
 * accessor pair per field. setJoined(String) turns the server's date text into a Date through the
 * app's API converter. The account type drives both isBusinessUser and getTitle, so a business
 * account is shown by its company or legal name and any other account by its personal name.
 */
package tj.somon.somontj.model;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

/** The author of an advert as stored with it. */
@RealmClass
public class User extends RealmObject implements Serializable {
    public int id;
    public String name;
    public String phone;
    public String email;
    /**
     * Set either directly as a Date or from server text by setJoined(String). It stays null when
     * that text cannot be parsed.
     */
    public Date joined;
    public boolean hasEmail;
    public boolean verified;
    /**
     * isBusinessUser compares this with the exact, case-sensitive string "business". Any other
     * value, including null or "Business", makes a default user.
     */
    public String accountType;
    public String logo;
    public String companyName;
    public String legalName;
    public String website;
    public String contactPhone;
    public String whatsapp;
    public String telegram;
    public String viber;
    public String facebook;
    public String instagram;
    public String ok;
    public String cardHeaderColour;
    public boolean banned;
    public EmongoliaInfo emongolia;
    public String token;
    public String password;
    public String currency;
    public double balance;
    public String allPhones;

    /**
     * These accessor pairs read and write the public fields as they are, with no checks or
     * conversion. The only converting setter is the setJoined(String) overload further down.
     */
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
    public String getCardHeaderColour() { return cardHeaderColour; }
    public void setCardHeaderColour(String cardHeaderColour) { this.cardHeaderColour = cardHeaderColour; }
    public boolean isBanned() { return banned; }
    public void setBanned(boolean banned) { this.banned = banned; }
    public EmongoliaInfo getEmongolia() { return emongolia; }
    public void setEmongolia(EmongoliaInfo emongolia) { this.emongolia = emongolia; }


    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public double getBalance() { return balance; }
    public void setBalance(double balance) { this.balance = balance; }
    public String getAllPhones() { return allPhones; }
    public void setAllPhones(String allPhones) { this.allPhones = allPhones; }

    /** The join date as the server writes it; an unreadable date leaves none. */
    public void setJoined(String joined) {
        try {
            // The converter's epoch value goes straight into Date(long), which reads it as
            // milliseconds.
            this.joined = new Date(AppCustomization.getApiConverter().parseDateAsEpoch(joined));
        } catch (ParseException e) {
            // A failed parse also clears any join date set earlier, so getJoined can return null
            // after it.
            this.joined = null;
        }
    }
    /**
     * Writing "business".equals puts the literal first, so a null accountType gives false instead
     * of throwing.
     */
    public boolean isBusinessUser() { return "business".equals(accountType); }

    /** Only business accounts have a company logo to show; everyone else is a default user. */
    public boolean isNotDefaultUser() { return isBusinessUser(); }

    /** Business accounts show their company (or legal) name, everyone else their own name. */
    public String getTitle() {
        // Example: for a business user with companyName "" and legalName "Shop Two", this check
        // fails and the next one returns "Shop Two". If both names are empty, the personal name is
        // returned, and that may itself be null.
        if (isBusinessUser() && companyName != null && !companyName.isEmpty()) return companyName;
        if (isBusinessUser() && legalName != null && !legalName.isEmpty()) return legalName;
        // Non-business users always reach this line, whatever their company or legal name holds.
        return name;
    }
}
