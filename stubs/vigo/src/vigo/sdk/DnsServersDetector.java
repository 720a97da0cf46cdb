/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.DnsServersDetector (the DNS servers of the active network), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import java.net.InetAddress;
import java.util.List;

class DnsServersDetector {
    private final Context context;

    DnsServersDetector(Context context) {
        this.context = context;
    }

    String[] getServers() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        Network network = connectivity == null ? null : connectivity.getActiveNetwork();
        LinkProperties link = network == null ? null : connectivity.getLinkProperties(network);
        if (link == null) return new String[0];
        List<InetAddress> servers = link.getDnsServers();
        String[] out = new String[servers.size()];
        for (int i = 0; i < out.length; i++) out[i] = servers.get(i).getHostAddress();
        return out;
    }
}
