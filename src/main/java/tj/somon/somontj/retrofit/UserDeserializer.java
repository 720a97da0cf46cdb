/*
 * Turns a user JSON object into a User one key at a time. "id" and "name" are read directly, so a
 * missing or null value there fails the parse. Every other scalar key is applied only when it is
 * present and not JSON null, so an absent key keeps whatever value User starts with. The phone
 * objects in "all_phones" are joined into one string separated by semicolons. "emongolia" is
 * handed back to Gson's context, but only while the supplier given to the constructor returns
 * true. Input that is not an object yields a User on which no setter was called.
 */
package tj.somon.somontj.retrofit;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import kotlin.jvm.functions.Function0;
import tj.somon.somontj.model.EmongoliaInfo;
import tj.somon.somontj.model.User;

public class UserDeserializer implements JsonDeserializer<User> {
    /** e-Mongolia data is read only while that service is enabled. */
    private final Function0<Boolean> isMongolia;

    /**
     * The supplier is called again for each user that carries e-Mongolia data, so a change in its
     * answer applies to the next user parsed.
     */
    public UserDeserializer(Function0<Boolean> isMongolia) {
        this.isMongolia = isMongolia;
    }

    @Override
    public User deserialize(JsonElement json, Type typeOfT
            , JsonDeserializationContext context) throws JsonParseException {
        User u = new User();
            // Arrays, primitives and JSON null skip every setter and return a bare User instead of
            // throwing.
            if (json.isJsonObject()) {
                JsonObject valueObj = json.getAsJsonObject();
                // get returns null for a missing key, which throws a NullPointerException here; an
                // explicit JSON null throws from getAsInt. A string such as "42" is parsed to 42.
                u.setId(valueObj.get("id").getAsInt());
                u.setName(valueObj.get("name").getAsString());
                JsonElement banned = valueObj.get("banned");
                // A missing or null "banned" counts as false, so unlike the other booleans this
                // setter is always called.
                u.setBanned(banned != null && !banned.isJsonNull() && banned.getAsBoolean());
                JsonElement phone = valueObj.get("phone");
                // Each optional key follows this pattern: a missing key and a JSON null are
                // treated the same and the setter is skipped.
                if (phone != null && !phone.isJsonNull())
                    u.setPhone(phone.getAsString());
                JsonElement email = valueObj.get("email");
                if (email != null && !email.isJsonNull())
                    u.setEmail(email.getAsString());
                JsonElement token = valueObj.get("token");
                if (token != null && !token.isJsonNull())
                    u.setToken(token.getAsString());
                JsonElement password = valueObj.get("password");
                if (password != null && !password.isJsonNull())
                    u.setPassword(password.getAsString());
                JsonElement joined = valueObj.get("joined");
                if (joined != null && !joined.isJsonNull())
                    u.setJoined(joined.getAsString());
                JsonElement hasEmail = valueObj.get("has_email");
                // A non-boolean primitive goes through Boolean.parseBoolean, so "true" in quotes
                // reads as true but a number 1 reads as false.
                if (hasEmail != null && !hasEmail.isJsonNull())
                    u.setHasEmail(hasEmail.getAsBoolean());
                JsonElement currency = valueObj.get("currency");
                if (currency != null && !currency.isJsonNull())
                    u.setCurrency(currency.getAsString());
                JsonElement balance = valueObj.get("balance");
                // getAsDouble also parses a numeric string, so "12.5" becomes 12.5; non-numeric
                // text throws a NumberFormatException.
                if (balance != null && !balance.isJsonNull())
                    u.setBalance(balance.getAsDouble());
                JsonElement allPhones = valueObj.get("all_phones");
                // setAllPhones is always called: with no "all_phones" key, or with an empty array,
                // the value is an empty string.
                StringBuilder phones = new StringBuilder();
                if (allPhones != null && !allPhones.isJsonNull()) {
                    JsonArray phonesArray = allPhones.getAsJsonArray();
                    for (int i = 0; i < phonesArray.size(); i++) {
                        // Each array entry must be an object with a "phone" key; a bare string
                        // entry or a missing key makes the parse throw.
                        JsonObject phoneObj = phonesArray.get(i).getAsJsonObject();
                        JsonElement ph = phoneObj.get("phone");
                        String strPhone = ph.getAsString();
                        // The separator goes only between entries:
                        // [{"phone":"111"},{"phone":"222"}] gives "111;222", with no trailing
                        // semicolon.
                        if (phones.length() > 0) {
                            phones.append(";");
                        }
                        phones.append(strPhone);
                    }
                }
                u.setAllPhones(phones.toString());
                JsonElement whatsapp = valueObj.get("whatsapp");
                if (whatsapp != null && !whatsapp.isJsonNull())
                    u.setWhatsapp(whatsapp.getAsString());
                JsonElement instagram = valueObj.get("instagram");
                if (instagram != null && !instagram.isJsonNull())
                    u.setInstagram(instagram.getAsString());
                JsonElement legalName = valueObj.get("legal_name");
                if (legalName != null && !legalName.isJsonNull())
                    u.setLegalName(legalName.getAsString());
                JsonElement viber = valueObj.get("viber");
                if (viber != null && !viber.isJsonNull())
                    u.setViber(viber.getAsString());
                JsonElement logo = valueObj.get("logo");
                if (logo != null && !logo.isJsonNull())
                    u.setLogo(logo.getAsString());
                JsonElement facebook = valueObj.get("facebook");
                if (facebook != null && !facebook.isJsonNull())
                    u.setFacebook(facebook.getAsString());
                JsonElement companyName = valueObj.get("company_name");
                if (companyName != null && !companyName.isJsonNull())
                    u.setCompanyName(companyName.getAsString());
                JsonElement contactPhone = valueObj.get("contact_phone");
                if (contactPhone != null && !contactPhone.isJsonNull())
                    u.setContactPhone(contactPhone.getAsString());
                JsonElement accountType = valueObj.get("account_type");
                if (accountType != null && !accountType.isJsonNull()) {
                    u.setAccountType(accountType.getAsString());
                }
                JsonElement ok = valueObj.get("ok");
                if (ok != null && !ok.isJsonNull()) {
                    u.setOk(ok.getAsString());
                }
                JsonElement website = valueObj.get("website");
                if (website != null && !website.isJsonNull()) {
                    u.setWebsite(website.getAsString());
                }
                JsonElement verified = valueObj.get("verified");
                if (verified != null && !verified.isJsonNull())
                    u.setVerified(verified.getAsBoolean());
                JsonElement headerColour = valueObj.get("card_header_colour");
                if (headerColour != null && !headerColour.isJsonNull())
                    u.setCardHeaderColour(headerColour.getAsString());
                JsonElement emongolia = valueObj.get("emongolia");
                // The supplier is invoked only when the value is present and not null, because the
                // earlier checks short-circuit; delegating to context means any adapter registered
                // for EmongoliaInfo is applied.
                if (emongolia != null && !emongolia.isJsonNull() && isMongolia.invoke())
                    u.setEmongolia(context.deserialize(emongolia, EmongoliaInfo.class));
                JsonElement telegram = valueObj.get("telegram");
                if (telegram != null && !telegram.isJsonNull()) {
                    u.setTelegram(telegram.getAsString());
                }
            }
        return u;
    }
}
