/*
 * Holds one push token, fixed at construction, for a request body.
 */
package tj.somon.somontj.retrofit.request;

/** The device's push token. */
public class Token {
    private final String token;

    public Token(String token) {
        this.token = token;
    }

    public String getToken() { return token; }
}
