/*
 * Runs network transport tests from VigoTransportTestConfig.latest and reports the results to
 * config.vigo as playback or API measurements, each keyed by a byte id. runTransportTestConfig and
 * apiHostTransportTest check the config's test bitmask, whose bits are the TestingPoint ids, and
 * queue ping tasks and, on the API path, DNS lookups through VigoDnsResolver. Each ping task runs
 * the system ping binary on transportExecutor, parses its text output into packet loss and average
 * round-trip time, and records both. Everything is asynchronous, so both entry points return
 * before any measurement is recorded.
 */
package vigo.sdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VigoTransportTest {

    private static final String TAG = "vigo.TransportTest";
    /**
     * Shared with VigoDnsResolver. Because the LinkedBlockingQueue is unbounded, the pool stays at
     * its 10 core threads and extra tasks wait in the queue.
     */
    static ThreadPoolExecutor transportExecutor = new ThreadPoolExecutor(10, 20, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Enum of Up and Download Test cases
     */
    enum TestType {
        /**
         * Picks the receiver in addPingMeasurement: addPbTransportMeasurement for this value,
         * addApiTransportMeasurement for API_TEST.
         */
        PLAYBACK_TEST,
        API_TEST
    }

    /**
     * Ping and DNS resolves
     *
     * @param hostUrl host ip or name
     * @param context context
     */
    static void runTransportTestConfig(final String hostUrl, Context context, TestType testType) {

        // Reads the volatile config once, so every check below uses the same snapshot even if a
        // new one is published meanwhile.
        final VigoTransportTestConfig transportTestConfig = VigoTransportTestConfig.latest;
        if (transportTestConfig == null) return;

        // DNS bit (0x4): ping each local DNS server, plus the reference DNS server when one is
        // set.
        if ((transportTestConfig.test & VigoDnsResolver.TestingPoint.DNS.id) != 0) {
            Log.d(TAG, "PING DNS TEST");
            String[] dnsListLocal = VigoTransportTest.getServers(context);

            for (String dnsS : dnsListLocal) {
                // Entries containing ':' are skipped, which leaves out IPv6 addresses.
                if (!dnsS.contains(":")) {
                    pingTask(testType, VigoDnsResolver.TestingPoint.DNS, dnsS, transportTestConfig.testAmount);
                }
            }
            if (transportTestConfig.referenceDnsIp!= null) {
                pingTask(testType, VigoDnsResolver.TestingPoint.REFERENCE_DNS, transportTestConfig.referenceDnsIp, transportTestConfig.testAmount);
            }
        }

        // HOST bit (0x2), playback only: resolve hostUrl and ping only the first IPv4 address
        // returned.
        if ((transportTestConfig.test & VigoDnsResolver.TestingPoint.HOST.id) != 0 && hostUrl != null && testType != TestType.API_TEST) {
            Log.d(TAG, "PING HOST TEST");

            try {
                if (isValidHostname(hostUrl)) {
                    for (InetAddress addr : InetAddress.getAllByName(hostUrl)) {
                        if (addr instanceof Inet4Address) {
                            pingTask(testType, VigoDnsResolver.TestingPoint.HOST, addr.getHostAddress(), transportTestConfig.testAmount);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // A failed lookup ends only the host test; the reference test below still runs.
                Log.d(TAG, "Host ping exception:", e);
            }
        }
        // REFERENCE bit (0x1), playback only. For example, test = 5 runs the DNS and reference
        // pings but not the host ping.
        if ((transportTestConfig.test& VigoDnsResolver.TestingPoint.REFERENCE.id) != 0 && testType != TestType.API_TEST) {
            Log.d(TAG, "PING REFERENCE_IP TEST");
            pingTask(testType, VigoDnsResolver.TestingPoint.REFERENCE, transportTestConfig.referenceIpTp, transportTestConfig.testAmount);
        }
    }


    private static void addPingMeasurement(final TestType testType, final byte id, int value, String url) {
        switch (testType) {

            case PLAYBACK_TEST:
                config.vigo.addPbTransportMeasurement(id, value, url);
                break;
            case API_TEST:
                config.vigo.addApiTransportMeasurement(id, value, url);
                break;
            default:
                break;
        }
    }


    /**
     * The API-path counterpart. Unlike runTransportTestConfig it also returns when test is 0, and
     * it resolves names through each DNS server as well as pinging it.
     */
    static void apiHostTransportTest(final String host) {
        final VigoTransportTestConfig transportTestConfig = VigoTransportTestConfig.latest;

        if (transportTestConfig == null || transportTestConfig.test == 0) return;

        Log.d(TAG, "apiHostTransportTest for " + host);


        final String[] servers = getServers(config.context);

        try {
            if ((transportTestConfig.test & VigoDnsResolver.TestingPoint.DNS.id) != 0) {
                // For each server: ping it, resolve host through it, and resolve referenceHostTp
                // through it when set. Each call queues its own task.
                for (String server : servers) {
                    pingTask(TestType.API_TEST, VigoDnsResolver.TestingPoint.DNS, server, transportTestConfig.testAmount);
                    VigoDnsResolver.resolveDNS(VigoDnsResolver.TestingPoint.HOST, server, host, TestType.API_TEST);
                    if(transportTestConfig.referenceHostTp != null)
                        VigoDnsResolver.resolveDNS(VigoDnsResolver.TestingPoint.REFERENCE, server, transportTestConfig.referenceHostTp, TestType.API_TEST);
                }

                // Repeats the same steps against the reference DNS server, passing bReferenceDNS =
                // true so the resolver records its reference-server ids.
                if (transportTestConfig.referenceDnsIp != null) {
                    pingTask(TestType.API_TEST, VigoDnsResolver.TestingPoint.REFERENCE_DNS, transportTestConfig.referenceDnsIp, transportTestConfig.testAmount);
                    VigoDnsResolver.resolveDNS(VigoDnsResolver.TestingPoint.HOST, transportTestConfig.referenceDnsIp, host, TestType.API_TEST, true);
                    if(transportTestConfig.referenceHostTp != null)
                        VigoDnsResolver.resolveDNS(VigoDnsResolver.TestingPoint.REFERENCE, transportTestConfig.referenceDnsIp, transportTestConfig.referenceHostTp, TestType.API_TEST, true);

                }
            }

            // The runnable only queues another pingTask, so this ping passes through the executor
            // twice.
            if ((transportTestConfig.test & VigoDnsResolver.TestingPoint.HOST.id) != 0 && host != null) {
                transportExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        pingTask(TestType.API_TEST, VigoDnsResolver.TestingPoint.HOST, host, transportTestConfig.testAmount);
                    }
                });
            }
            // The gate checks referenceHostTp, while the ping itself targets referenceIpTp.
            if ((transportTestConfig.test & VigoDnsResolver.TestingPoint.REFERENCE.id) != 0 && transportTestConfig.referenceHostTp != null) {
                transportExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        pingTask(TestType.API_TEST, VigoDnsResolver.TestingPoint.REFERENCE, transportTestConfig.referenceIpTp, transportTestConfig.testAmount);
                    }
                });
            }
        } catch (Exception e) {
            // Covers exceptions thrown while queueing; exceptions inside the tasks are logged by
            // the tasks.
            Log.e(TAG, "Api Host Exception: ", e);
        }
    }

    /**
     * Queues one ping run of testAmount probes and records two values under an id pair chosen by
     * type. For example, a DNS run parsed to rttAvg 20 and loss 0 is recorded as 117 → 20 and 112
     * → 0.
     */
    private static void pingTask(final TestType testType, final VigoDnsResolver.TestingPoint type, final String url, final int testAmount) {

        Runnable pingRunnable = new Runnable() {
            @Override
            public void run() {
                String hostUrl = url;
                try {
                    // Invalid names are logged and nothing is recorded. Dotted IPv4 strings pass,
                    // because a label may be all digits.
                    if (VigoTransportTest.isValidHostname(hostUrl)) {

                        // A failed or unparsable ping still records the parse defaults: loss 100
                        // and RTT -1.
                        ParsedTransportMeasurement measurements = VigoTransportTest.parseMeasurements(VigoTransportTest.ping(hostUrl, testAmount));
                        switch (type) {
                            case HOST:
                                addPingMeasurement(testType, (byte) 114, measurements.rttAvg, hostUrl);
                                addPingMeasurement(testType, (byte) 110, measurements.packetLoss, hostUrl);
                                break;
                            case REFERENCE:
                                addPingMeasurement(testType, (byte) 115, measurements.rttAvg, hostUrl);
                                addPingMeasurement(testType, (byte) 111, measurements.packetLoss, hostUrl);
                                break;
                            case DNS:
                                addPingMeasurement(testType, (byte) 117, measurements.rttAvg, hostUrl);
                                addPingMeasurement(testType, (byte) 112, measurements.packetLoss, hostUrl);
                                break;
                            case REFERENCE_DNS:
                                addPingMeasurement(testType, (byte) 116, measurements.rttAvg, hostUrl);
                                addPingMeasurement(testType, (byte) 113, measurements.packetLoss, hostUrl);
                                break;
                            default:
                                break;
                        }
                    } else {
                        Log.d(TAG, "Invalid hostname");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Ping exception: ", e);
                }
            }
        };
        transportExecutor.submit(pingRunnable);
    }

    /**
     * Ping utility
     *
     * @return Ping result string
     */
    private static String ping(String url, int testAmount) {
        String str = null;
        Process process = null;
        try {
            // -W 1 waits at most one second for each reply and -c sets the probe count. Returns
            // stdout as text, or null if starting or reading the process throws IOException.
            process = Runtime.getRuntime().exec("/system/bin/ping -W 1 -c " + testAmount + " " + url);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int i;
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();
            // The end of the stream comes only when ping exits, so this loop blocks for about the
            // whole run.
            while ((i = reader.read(buffer)) > 0) {
                output.append(buffer, 0, i);
            }
            reader.close();
            str = output.toString();

        } catch (IOException e) {
            Log.e(TAG, "Ping Exception: ", e);
        } finally {
            if (process != null) {
                // Ends the process even when reading stopped partway.
                process.destroy();
            }
        }
        return str;
    }

    /**
     * Builds a new DnsServersDetector on each call and returns its list as given.
     */
    static String[] getServers(Context context) {
        DnsServersDetector dnsServersDetector = new DnsServersDetector(context);

        return dnsServersDetector.getServers();
    }

    private String mtuTest(String url) {
        String str = null;
        try {
            // -M do forbids fragmentation and -s 1500 sets the payload size, so the single probe
            // shows whether 1500 bytes plus headers go out unfragmented. Returns the raw output,
            // or null on any exception.
            Process process = Runtime.getRuntime().exec("/system/bin/ping -M do -s 1500 -c 1 " + url);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            int i;
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();
            while ((i = reader.read(buffer)) > 0) {
                output.append(buffer, 0, i);
            }
            reader.close();
            str = output.toString();

        } catch (Exception e) {
            Log.e(TAG, "mtu exception", e);
        }
        return str;
    }


    /**
     * Get hostname from contentUrl, without a leading "www."
     *
     * @param contentUrl content URL
     * @return host name, or an empty string if the URL has no host
     * @throws URISyntaxException if contentUrl is not a valid URI
     */
    static String getDomainName(String contentUrl) throws URISyntaxException {
        Log.d(TAG, "host name is: " + contentUrl);
        URI uri = new URI(contentUrl);
        String domain = uri.getHost();
        if (domain == null) return "";
        return domain.startsWith("www.") ? domain.substring(4) : domain;

    }

    /**
     * One parsed ping summary: packetLoss is a whole percentage and rttAvg is truncated to whole
     * milliseconds.
     */
    static class ParsedTransportMeasurement {
        public String hostIp;
        public int packetLoss;
        public int rttAvg;

        ParsedTransportMeasurement(String hostIp, int packetLoss, int rttAvg) {
            this.hostIp = hostIp;
            this.packetLoss = packetLoss;
            this.rttAvg = rttAvg;
        }
    }

    /**
     * Parse string received from ping utility
     *
     * @param raw string received from ping
     * @return IP, Ping and Pakt Loss
     */
    private static ParsedTransportMeasurement parseMeasurements(String raw) {
        // Values returned when nothing can be parsed: no IP, 100% loss, RTT -1.
        String ip = "";
        int packetLoss = 100;
        int rttAvg = -1;

        try {
            // Captures the text in parentheses on the PING line, the percentage before "packet
            // loss", and the second slash-separated field after "= ". In "= 10.1/20.7/30.2/1.0 ms"
            // that field is the average, 20.7.
            Pattern p = Pattern.compile("^PING\\b[^(]*\\(([^)]*)\\).*?(\\d+%)\\spacket\\sloss.*?=\\s[^\\/]*\\/([^\\/]*)\\/[^\\/]*\\/", Pattern.CASE_INSENSITIVE|Pattern.MULTILINE|Pattern.DOTALL);
            Matcher m = p.matcher(raw);
            // With no match, group throws IllegalStateException. A null raw, which ping returns on
            // IOException, makes matcher throw NullPointerException. Both end in the catch below.
            m.find();
            ip = m.group(1);
            packetLoss = Integer.parseInt(m.group(2).replace("%", ""));
            // The cast truncates: 20.7 becomes 20.
            rttAvg = (int) Float.parseFloat(m.group(3));
        } catch(IllegalStateException | NullPointerException e) {
            // ignore errors and continue with initial values
            rttAvg = -1;
        }

        Log.d(TAG, String.format("IP address is: %s  Packet loss is: %s  rtt avg is:  %s", ip, packetLoss, rttAvg));
        return new ParsedTransportMeasurement(ip, packetLoss, rttAvg);
    }

    /** checks if string is a valid hostname */
    static boolean isValidHostname(String host) {
        // Names over 255 characters and names without a dot are rejected, so a single label such
        // as localhost fails. A null host throws NullPointerException.
        if (host.length() > 255 || !host.contains(".") ) return false;

        // Each dot-separated label has 1 to 63 letters, digits or hyphens and can't start or end
        // with a hyphen. The ^ and $ anchors make find a whole-string match.
        final String validHostnameValidatorRegex = "^([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])(\\.([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9]))*$";
        Matcher m = Pattern.compile(validHostnameValidatorRegex).matcher(host);
        return m.find();
    }
}
