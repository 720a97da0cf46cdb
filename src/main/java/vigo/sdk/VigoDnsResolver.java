package vigo.sdk;

import android.os.SystemClock;

import java.io.IOException;
import java.lang.reflect.Array;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import vigo.sdk.stun.Utility;
import vigo.sdk.stun.UtilityException;

/**
 * Sends hand-built DNS queries over UDP and records each outcome as a transport measurement:
 * elapsed milliseconds, or -1 on error.
 */
public class VigoDnsResolver {

    private static final String TAG = "vigo.TransportTest.dns";

    private static final int TIMEOUT = 2000; // 2 sec

    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    /**
     * DNS header: ID 0 (overwritten per request), flags 0x0100 (recursion desired), one question,
     * no answer, authority or additional records.
     */
    private static final byte[] REQUEST_BEGINNING = new byte[] {0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0};
    /**
     * The leading 0 ends the name, then QTYPE 1 (A record) and QCLASS 1 (IN).
     */
    private static final byte[] REQUEST_ENDING = new byte[] {0, 0, 1, 0, 1};

    /**
     * TestPoints
     */
    enum TestingPoint {
        /**
         * The ids are bit flags tested against VigoTransportTestConfig.test, so each must stay a
         * distinct power of two.
         */
        DNS(0x4),
        HOST(0x2),
        REFERENCE(0x1),
        REFERENCE_DNS(0x8);

        public final int id;

        TestingPoint(int id) {
            this.id = id;
        }
    }

    /**
     * DNS resolve
     *
     * @param testingPoint indicates if this is dns or host resolve
     * @param dns          ip address of DNS
     * @param name         hostname
     * @param testType     test type the measurement belongs to
     */
    static void resolveDNS(final TestingPoint testingPoint, final String dns, final String name, VigoTransportTest.TestType testType) {

        resolveDNS(testingPoint, dns, name, testType, false);
    }


    /**
     * DNS resolve
     *
     * @param testingPoint  indicates if this is dns or host resolve
     * @param dns           ip address of DNS
     * @param name          hostname
     * @param testType      test type the measurement belongs to
     * @param bReferenceDNS whether the DNS server is the reference DNS
     */
    static void resolveDNS(final TestingPoint testingPoint, final String dns, final String name, final VigoTransportTest.TestType testType, final boolean bReferenceDNS) {

        // Invalid input returns before anything is queued, so no measurement at all is recorded
        // for it.
        if (!VigoTransportTest.isValidHostname(name) || !VigoTransportTest.isValidHostname(dns)) {
            Log.d(TAG, "Invalid hostname or dns");
            return;
        }

        Runnable DNSRunnable = new Runnable() {
            @Override
            public void run() {

                long startTime = SystemClock.elapsedRealtime();

                // Example: "a.bc" gives 12 header bytes + [1,'a',2,'b','c'] + 5 ending bytes = 22
                // bytes.
                byte[] request = VigoDnsResolver.concatenateByteArrays(
                        VigoDnsResolver.concatenateByteArrays(REQUEST_BEGINNING, VigoDnsResolver.hostnameToByteArray(name)),
                        REQUEST_ENDING
                );

                byte result;
                int elapsedTime;

                Log.d(TAG, "DNS resolving for: " + name + " (DNS server: " + dns + ")");
                DatagramSocket socket = null;
                try {
                    // Overwrites bytes 0-1 of the shared header copy, so every run sends a fresh
                    // transaction ID.
                    VigoDnsResolver.generateDnsTransactionId(request);

                    DatagramPacket sendPacket = new DatagramPacket(request, request.length, InetAddress.getByName(dns), 53);

                    byte[] buf = new byte[1024];

                    DatagramPacket receivePacket = new DatagramPacket(buf, buf.length);
                    socket = new DatagramSocket();
                    socket.send(sendPacket);
                    // If no reply arrives within 2 s, receive throws; the catch below then records
                    // -1.
                    socket.setSoTimeout(TIMEOUT);
                    socket.receive(receivePacket);

                    // This is the whole 1024-byte buffer, not just the received length; bytes past
                    // the reply stay zero.
                    byte[] response = receivePacket.getData();

                    // A reply with another ID is handled like any other error, through the catch
                    // block.
                    if (VigoDnsResolver.equalTransactionId(request, response)) {
                        // Byte 7 is the low byte of the answer count, so zero means the server
                        // returned no answer records.
                        result = response[7];
                        elapsedTime = (int) (SystemClock.elapsedRealtime() - startTime);
                    } else {
                        throw new IOException("Different transaction ids");
                    }

                    if (result != (byte) (0)) {
                        Log.d(TAG, "DNS success: " + testingPoint + " " + elapsedTime + " " + name + " " + testType + " (DNS server: " + dns + ")");
                        switch (testingPoint) {
                            case HOST:
                                // Codes come in pairs, success being failure + 1: 121/120 for the
                                // reference DNS, 125/124 otherwise. DNS and REFERENCE_DNS fall to
                                // 119.
                                addDnsMeasurement(bReferenceDNS ? (byte) 121 : (byte) 125, testType, elapsedTime, name);
                                break;
                            case REFERENCE:
                                addDnsMeasurement(bReferenceDNS ? (byte) 123 : (byte) 127, testType, elapsedTime, name);

                                break;
                            default:
                                addDnsMeasurement((byte) 119, testType, elapsedTime, name);
                                break;
                        }

                    } else {
                        Log.d(TAG, "DNS failed: " + testingPoint + " " + elapsedTime + " " + name + " " + testType + " (DNS server: " + dns + ")");
                        switch (testingPoint) {
                            case HOST:
                                addDnsMeasurement(bReferenceDNS ? (byte) 120 : (byte) 124, testType, elapsedTime, name);
                                break;
                            case REFERENCE:
                                addDnsMeasurement(bReferenceDNS ? (byte) 122 : (byte) 126, testType, elapsedTime, name);
                                break;
                            default:
                                addDnsMeasurement((byte) 119, testType, elapsedTime, name);
                                break;
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "DNS Resolve error: " + e.getMessage());
                    // Errors record value -1 under the DNS server address rather than the queried
                    // name.
                    if (bReferenceDNS)
                        addDnsMeasurement((byte) 118, testType, -1, dns);
                    else
                        addDnsMeasurement((byte) 119, testType, -1, dns);
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
            }
        };

        // Runs on the shared executor; this method returns before the query is sent.
        VigoTransportTest.transportExecutor.submit(DNSRunnable);
    }

    /**
     * Routes a result by test type; any other type is dropped.
     */
    private static void addDnsMeasurement(byte id, VigoTransportTest.TestType testType, int value, String dns) {
        switch (testType) {

            case API_TEST:
                config.vigo.addApiTransportMeasurement(id, value, dns);
                break;
            case PLAYBACK_TEST:
                config.vigo.addPbTransportMeasurement(id, value, dns);
                break;
            default:
                break;
        }
    }

    // This method generates a DNS transactionID for every request
    private static void generateDnsTransactionId(byte[] request) throws UtilityException {
        // Math.random() is below 1.0, so the ID stays within 0..65535 and fits two bytes.
        int transactionId = (int) (Math.random() * 65536.0);
        byte[] byteTransactionId = Utility.integerToTwoBytes(transactionId);

        //The first 2 bytes of the request are the transactionID fields
        System.arraycopy(byteTransactionId, 0, request, 0, 2);
    }


    // Compare the id/transaction in the bytes request and response
    // It returns true of the id/transaction are equal
    private static boolean equalTransactionId(byte[] request, byte[] response) {
        // Only the two ID bytes are compared; flags and the question section are not checked.
        return request[0] == response[0] && request[1] == response[1];
    }


    // Converts bytes into an uppercase hex string, two characters per byte
    public static String bytesToHex(byte[] bytes) {
        // Example: {0x0A, (byte) 0xFF} gives "0AFF".
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // The mask turns negative bytes into 0..255 so both nibble indexes stay within 0..15.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Concatenate two byte array
     */
    @SuppressWarnings("unchecked")
    static byte[] concatenateByteArrays(byte[] a, byte[] b) {
        int aLen = a.length;
        int bLen = b.length;
        // Creates an array of a's component type, which for byte[] arguments is a byte[] of length
        // aLen + bLen.
        byte[] c = (byte[]) Array.newInstance(a.getClass().getComponentType(), aLen + bLen);
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);
        return c;
    }

    /**
     * Every part of the query are prefixed with a length byte.
     * The byte which shows the length is not part of the number of bytes we include for the length
     */
    private static byte[] hostnameToByteArray(String hostname) {
        String[] hostnamePieces = hostname.split("\\.");
        byte[] hostnameBytes = new byte[0];
        for (String piece : hostnamePieces) {
            byte[] array = new byte[1];
            array[0] = (byte) piece.length();

            hostnameBytes = concatenateByteArrays(hostnameBytes, concatenateByteArrays(array, piece.getBytes()));
        }
        return hostnameBytes;
    }

    static int[] convertToIntArray(byte[] input) {
        int[] ret = new int[input.length];
        for (int i = 0; i < input.length; i++) {
            ret[i] = input[i] & 0xff; // Range 0 to 255, not -128 to 127
        }
        return ret;
    }
}
