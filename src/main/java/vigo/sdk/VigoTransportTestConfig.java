/*
 * Holds one set of transport-test settings; the constructor publishes each new instance as latest,
 * which the test runners read.
 */
package vigo.sdk;

public class VigoTransportTestConfig {

    private static final String TAG = "VigoTransportTestConfig";

    final static Object lock = new Object();
    /**
     * volatile so test threads see a newly published config; while it is null, both runners do
     * nothing.
     */
    volatile static VigoTransportTestConfig latest = null;

    /**
     * Bitmask of TestingPoint ids; testAmount is the ping count passed to ping -c.
     */
    final byte test;
    final long timeout;
    final int testAmount;
    final String referenceIpTp;
    final String referenceHostTp;
    final String referenceDnsIp;

    public VigoTransportTestConfig(byte test, long timeout, int testAmount, String referenceIpTp, String referenceHostTp, String referenceDnsIp) {
        this.test = test;
        this.timeout = timeout;
        this.testAmount = testAmount;
        this.referenceIpTp = referenceIpTp;
        this.referenceHostTp = referenceHostTp;
        this.referenceDnsIp = referenceDnsIp;
        latest = this;
    }
}
