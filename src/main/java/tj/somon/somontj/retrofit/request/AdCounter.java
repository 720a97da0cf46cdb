/*
 * Request body holding two int arrays, adverts and phones, filled through the constructors or
 * setters.
 */
package tj.somon.somontj.retrofit.request;

public class AdCounter {

    int[] phones;
    int[] adverts;

    public AdCounter() {

    }

    public AdCounter(int[] adverts, int[] phones) {
        this.adverts = adverts;
        this.phones = phones;
    }

    /**
     * Leaves adverts null, so only phones is set.
     */
    public AdCounter(int[] phones) {
        this.phones = phones;
    }

    public void setAdverts(int[] adverts) {
        this.adverts = adverts;
    }

    public void setPhones(int[] phones) {
        this.phones = phones;
    }

}
