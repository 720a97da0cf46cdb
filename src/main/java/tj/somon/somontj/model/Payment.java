/*
 * One wallet transaction stored by Realm and keyed by pk, with plain getters and setters and no
 * logic. The date and the amounts (total, balance before and after) are stored as strings and
 * never parsed here. paySystem and advertId are boxed, so they can be null; user is a plain int
 * id, not a user object.
 */
package tj.somon.somontj.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/** One transaction of the user's wallet (GET transactions/). */
@RealmClass
public class Payment extends RealmObject {
    /**
     * As the primary key, a Payment saved with an existing pk through insert-or-update replaces
     * the stored one.
     */
    @PrimaryKey
    private int pk;
    private String date;
    private String name;
    private String transferType;
    private Integer paySystem;
    private String paySystemName;
    private int user;
    /**
     * The amounts stay as received. Any sum or comparison needs parsing by the caller.
     */
    private String total;
    private String balanceBefore;
    private String balanceAfter;
    /**
     * status and statusString are separate strings; nothing here derives one from the other.
     */
    private String status;
    private String statusString;
    private String advertUrl;
    /**
     * A Long that may be null, while LiteAd.id is an int. Matching the two needs a null check and
     * an explicit conversion.
     */
    private Long advertId;

    public int getPk() { return pk; }
    public void setPk(int pk) { this.pk = pk; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTransferType() { return transferType; }
    public void setTransferType(String transferType) { this.transferType = transferType; }
    public Integer getPaySystem() { return paySystem; }
    public void setPaySystem(Integer paySystem) { this.paySystem = paySystem; }
    public String getPaySystemName() { return paySystemName; }
    public void setPaySystemName(String paySystemName) { this.paySystemName = paySystemName; }
    public int getUser() { return user; }
    public void setUser(int user) { this.user = user; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public String getBalanceBefore() { return balanceBefore; }
    public void setBalanceBefore(String balanceBefore) { this.balanceBefore = balanceBefore; }
    public String getBalanceAfter() { return balanceAfter; }
    public void setBalanceAfter(String balanceAfter) { this.balanceAfter = balanceAfter; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getStatusString() { return statusString; }
    public void setStatusString(String statusString) { this.statusString = statusString; }
    public String getAdvertUrl() { return advertUrl; }
    public void setAdvertUrl(String advertUrl) { this.advertUrl = advertUrl; }
    public Long getAdvertId() { return advertId; }
    public void setAdvertId(Long advertId) { this.advertId = advertId; }
}
