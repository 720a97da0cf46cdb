package tj.somon.somontj.retrofit.request;

/** A complaint about an advert: the chosen reason. */
public class Claim {
    private final String reason;

    public Claim(String reason) {
        this.reason = reason;
    }

    public String getReason() { return reason; }
}
