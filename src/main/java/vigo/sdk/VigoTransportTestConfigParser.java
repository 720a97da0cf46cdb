/*
 * Builds a VigoTransportTestConfig from JSON, using defaults for absent keys, and publishes it
 * through the constructor. Every path returns null, so callers read VigoTransportTestConfig.latest
 * instead.
 */
package vigo.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class VigoTransportTestConfigParser {

    private static final String TAG = "vigo.TransportTest.update";

    public static VigoTransportTestConfig parseTransportTestJson(JSONObject config) throws JSONException {
        byte test = 0;
        long timeout = 0;
        // Five pings unless "amount" is present.
        int testAmount = 5;
        String refIpTp = null;
        String refHostTp = null;
        String refDnsIp = null;

        try {
            // The int is cast to byte, so only its low 8 bits remain; 7, for example, enables DNS,
            // HOST and REFERENCE.
            if (config.has("test")) test = (byte) config.getInt("test");
            if (config.has("timeout")) timeout = config.getLong("timeout");
            if (config.has("amount")) testAmount = config.getInt("amount");
            if (config.has("reference_ip_tp")) refIpTp = config.getString("reference_ip_tp");
            if (config.has("reference_host_tp")) refHostTp = config.getString("reference_host_tp");
            if (config.has("reference_dns_ip")) refDnsIp = config.getString("reference_dns_ip");
        } catch (NullPointerException e) {
            // A null config throws from has; latest is then cleared and nothing is published.
            Log.d(TAG, "parseTransportTest: no transport test config");
            VigoTransportTestConfig.latest = null;
            return null;
        } catch (JSONException e) {
            // A value of the wrong type resets every field except testAmount, so a config with
            // test 0 is still published, and it runs no tests.
            Log.d(TAG, "parseTransportTest: Invalid config");
            test = 0;
            timeout = 0;
            refIpTp = null;
            refHostTp = null;
            refDnsIp = null;
        }

        // the constructor publishes the new config as VigoTransportTestConfig.latest
        new VigoTransportTestConfig(test, timeout, testAmount, refIpTp, refHostTp, refDnsIp);
        return null;
    }
}
