/*
 * Holds an advert owner's public details as public fields with bean-style accessors, and works out
 * from them the name to show. isNotDefaultUser compares accountType with the literal "business",
 * with the literal as the receiver so a null accountType gives false. getTitle uses that result to
 * choose between the company, legal and personal names. Because the class is Serializable, Java
 * serialization of an instance also needs Date and EmongoliaInfo to be serializable, since neither
 * field is transient.
 */
package tj.somon.somontj.domain.entity;

import java.io.Serializable;
import java.util.Date;

import tj.somon.somontj.model.EmongoliaInfo;

/** The owner of one of the user's adverts. */
public class UserViewModel implements Serializable {
    public int id;
    public String name;
    public String phone;
    public String logo;
    public String companyName;
    public String legalName;
    public String accountType;
    public String contactPhone;
    public String website;
    public Date joined;
    public boolean hasEmail;
    public boolean verified;
    public EmongoliaInfo emongolia;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getLegalName() { return legalName; }
    public void setLegalName(String legalName) { this.legalName = legalName; }
    public String getAccountType() { return accountType; }
    public void setAccountType(String accountType) { this.accountType = accountType; }
    public String getContactPhone() { return contactPhone; }
    public void setContactPhone(String contactPhone) { this.contactPhone = contactPhone; }
    public String getWebsite() { return website; }
    public void setWebsite(String website) { this.website = website; }
    public Date getJoined() { return joined; }
    public void setJoined(Date joined) { this.joined = joined; }
    public boolean isHasEmail() { return hasEmail; }
    public void setHasEmail(boolean hasEmail) { this.hasEmail = hasEmail; }
    public boolean isVerified() { return verified; }
    public void setVerified(boolean verified) { this.verified = verified; }
    public EmongoliaInfo getEmongolia() { return emongolia; }
    public void setEmongolia(EmongoliaInfo emongolia) { this.emongolia = emongolia; }

    /** Same rule as User: only business accounts have a company logo to show. */
    public boolean isNotDefaultUser() { return "business".equals(accountType); }

    /** Business accounts show their company (or legal) name, everyone else their own name. */
    public String getTitle() {
        // Example: a business account with companyName "" and legalName "L" fails this test
        // because the company name is empty, and the next line returns "L".
        if (isNotDefaultUser() && companyName != null && !companyName.isEmpty()) return companyName;
        // Only reached when the company name is null or empty, so a business account's company
        // name always wins over its legal name.
        if (isNotDefaultUser() && legalName != null && !legalName.isEmpty()) return legalName;
        // Reached for every non-business account, including one with a null accountType, and for a
        // business account with neither name set. The result is null when name is null.
        return name;
    }
}
