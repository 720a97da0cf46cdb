/*
 * Mutable Gson body of profile settings, filled through its setters before being sent. The fields
 * are named in snake_case, so their JSON keys match the field names whether the naming policy is
 * identity or lowercase-with-underscores. Any field left unset stays null, and that includes the
 * notification array.
 */
package tj.somon.somontj.retrofit.request;

/** The profile fields that the old settings screen sends: contacts, messengers and switched-off notifications. */
public class Settings {
    private String name;
    private String email;
    private String whatsapp;
    private String instagram;
    private String legal_name;
    private String viber;
    private String facebook;
    private String company_name;
    private String ok;
    private String website;
    private String telegram;
    private String contact_phone;
    /**
     * An unset array stays null, which Gson treats differently from an empty array.
     */
    private int[] disabled_notifications;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getWhatsapp() { return whatsapp; }
    public void setWhatsapp(String whatsapp) { this.whatsapp = whatsapp; }
    public String getInstagram() { return instagram; }
    public void setInstagram(String instagram) { this.instagram = instagram; }
    /**
     * The accessor names keep the underscores so that they mirror the fields.
     */
    public String getLegal_name() { return legal_name; }
    public void setLegal_name(String legal_name) { this.legal_name = legal_name; }
    public String getViber() { return viber; }
    public void setViber(String viber) { this.viber = viber; }
    public String getFacebook() { return facebook; }
    public void setFacebook(String facebook) { this.facebook = facebook; }
    public String getCompany_name() { return company_name; }
    public void setCompany_name(String company_name) { this.company_name = company_name; }
    public String getOk() { return ok; }
    public void setOk(String ok) { this.ok = ok; }
    public String getWebsite() { return website; }
    public void setWebsite(String website) { this.website = website; }
    public String getTelegram() { return telegram; }
    public void setTelegram(String telegram) { this.telegram = telegram; }
    public String getContact_phone() { return contact_phone; }
    public void setContact_phone(String contact_phone) { this.contact_phone = contact_phone; }
    /**
     * This returns the stored array itself, not a copy, so a caller's changes to it reach this
     * body.
     */
    public int[] getDisabled_notifications() { return disabled_notifications; }
    /**
     * This stores the caller's array without copying it, so later edits to that array change what
     * is sent.
     */
    public void setDisabled_notifications(int[] disabled_notifications) { this.disabled_notifications = disabled_notifications; }
}
