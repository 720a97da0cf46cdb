/*
 * Carries one long tariff value, set by constructor or setter; the no-arg constructor leaves it 0.
 */
package tj.somon.somontj.retrofit.request;

public class OrderTariff {

    long tariff;

    public OrderTariff() {
    }

    public OrderTariff(long tariff) {
        this.tariff = tariff;
    }

    public long getTariff() {
        return tariff;
    }

    public void setTariff(long tariff) {
        this.tariff = tariff;
    }
}
