package tj.somon.somontj.retrofit.response;

/** The chat service's access token (GET messenger/access-token/). */
public class AccessToken {
    private String token;

    public String getToken() { return token; }
}
