/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.VigoBinaryBuffer (a tagged, length-prefixed binary record of an event's fields), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

class VigoBinaryBuffer {
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private short tag;
    private int length;

    static VigoBinaryBuffer getObject() {
        return new VigoBinaryBuffer();
    }

    void setTag(short tag) {
        this.tag = tag;
    }

    VigoBinaryBuffer addByteToBuffer(byte b) {
        body.write(b);
        return this;
    }

    VigoBinaryBuffer addShortToBuffer(short s) {
        body.write(ByteBuffer.allocate(2).putShort(s).array(), 0, 2);
        return this;
    }

    VigoBinaryBuffer addIntToBuffer(int i) {
        body.write(ByteBuffer.allocate(4).putInt(i).array(), 0, 4);
        return this;
    }

    VigoBinaryBuffer addLongToBuffer(long l) {
        body.write(ByteBuffer.allocate(8).putLong(l).array(), 0, 8);
        return this;
    }

    /** The string's UTF-8 bytes after their count. */
    VigoBinaryBuffer addStringToBuffer(String s) {
        byte[] bytes = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        addShortToBuffer((short) bytes.length);
        body.write(bytes, 0, bytes.length);
        return this;
    }

    /** Appends another record whole (tag, length, fields). */
    VigoBinaryBuffer addBuffer(VigoBinaryBuffer other) {
        byte[] bytes = other.toByteArray();
        body.write(bytes, 0, bytes.length);
        return this;
    }

    void updateLength() {
        length = body.size();
    }

    VigoBinaryBuffer end() {
        updateLength();
        return this;
    }

    void reset() {
        body.reset();
        length = 0;
    }

    void returnObject() {
        reset();
    }

    byte[] toByteArray() {
        byte[] fields = body.toByteArray();
        return ByteBuffer.allocate(6 + fields.length).putShort(tag).putInt(length).put(fields).array();
    }
}
