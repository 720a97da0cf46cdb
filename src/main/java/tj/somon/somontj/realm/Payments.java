/*
 * Replaces all stored payments with those in a JSON array. Each object's fields are mapped onto a
 * new Payment, which is upserted inside one transaction that this method opens and commits on the
 * caller's realm.
 */
package tj.somon.somontj.realm;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import tj.somon.somontj.model.Payment;

public final class Payments {
    private Payments() {
    }

    public static void parseAndStore(JSONArray results, Realm realm) {
        realm.beginTransaction();
        // Clearing the table first removes payments missing from this response, so an empty array
        // leaves no payments.
        realm.delete(Payment.class);

        for (int i = 0; i < results.length(); i++) {
            // An item that lacks a required string or int field is logged and skipped; the other
            // items are still stored.
            try {
                JSONObject item = results.getJSONObject(i);

                Payment currentPayment = new Payment();
                currentPayment.setPk(item.getInt("pk"));
                currentPayment.setDate(item.getString("date"));
                currentPayment.setName(item.getString("name"));
                currentPayment.setTransferType(item.getString("transfer_type"));

                // pay_system is optional. When it is absent or null, the setter is not called.
                if (item.has("pay_system") && !item.isNull("pay_system")) {
                    currentPayment.setPaySystem(item.getInt("pay_system"));
                }
                currentPayment.setPaySystemName(item.getString("pay_system_name"));
                currentPayment.setUser(item.getInt("user"));
                currentPayment.setTotal(item.getString("total"));
                currentPayment.setBalanceBefore(item.getString("balance_before"));
                currentPayment.setBalanceAfter(item.getString("balance_after"));
                currentPayment.setStatus(item.getString("status"));
                currentPayment.setStatusString(item.getString("status_str"));
                currentPayment.setAdvertUrl(item.getString("advert_url"));

                // A missing advert_id, or one that cannot be read as a long (such as JSON null),
                // is stored as null.
                if (item.has("advert_id")) {
                    try {
                        currentPayment.setAdvertId(item.getLong("advert_id"));
                    } catch (JSONException e) {
                        currentPayment.setAdvertId(null);
                        Timber.d(e, "AdItem saveMyAdsFromJson");
                    }
                } else {
                    currentPayment.setAdvertId(null);
                }

                realm.copyToRealmOrUpdate(currentPayment);
            } catch (JSONException j) {
                Timber.d("AdItem saveMyAdsFromJson " + j.getMessage());
            }
        }

        realm.commitTransaction();
    }
}
