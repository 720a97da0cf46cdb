/*
 * A mutable Serializable holder for an advert's credit terms as strings, with JavaBean accessors.
 */
package tj.somon.somontj.domain.entity;

import java.io.Serializable;

/** The credit terms offered with an advert. */
public class CreditAttribute implements Serializable {
    public String alifAccount;
    public String commission;
    public String term;
    /**
     * prepay and monthlyPayment start as "" while the other three start null, so readers must
     * handle both an empty and a null value.
     */
    public String prepay = "";
    public String monthlyPayment = "";

    public String getAlifAccount() { return alifAccount; }
    public void setAlifAccount(String alifAccount) { this.alifAccount = alifAccount; }
    public String getCommission() { return commission; }
    public void setCommission(String commission) { this.commission = commission; }
    public String getTerm() { return term; }
    public void setTerm(String term) { this.term = term; }
    public String getPrepay() { return prepay; }
    public void setPrepay(String prepay) { this.prepay = prepay; }
    public String getMonthlyPayment() { return monthlyPayment; }
    public void setMonthlyPayment(String monthlyPayment) { this.monthlyPayment = monthlyPayment; }
}
