package tj.somon.somontj.retrofit.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Answer to a sign-in code: the session token when the code was right. errors comes as a list of
 * messages or as messages by field; getErrors gives all messages.
 */
public class VerificationCode {
    private String token;
    private boolean success;
    @SerializedName("is_valid")
    private boolean valid;
    private int status;
    private Object errors;

    public String getToken() { return token; }

    public boolean getSuccess() { return success; }

    public boolean isValid() { return valid; }

    public int getStatus() { return status; }

    public ArrayList<String> getErrors() {
        ArrayList<String> out = new ArrayList<>();
        collect(errors, out);
        return out;
    }

    private static void collect(Object value, List<String> out) {
        if (value instanceof List) {
            for (Object o : (List<?>) value) collect(o, out);
        } else if (value instanceof Map) {
            for (Object o : ((Map<?, ?>) value).values()) collect(o, out);
        } else if (value != null) {
            out.add(String.valueOf(value));
        }
    }
}
