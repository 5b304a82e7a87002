/*
 * Record filter that accepts a record only when its first byte equals the byte passed to the
 * constructor.
 */
package app.core2;

import javax.microedition.rms.RecordFilter;

public final class ByteMatchFilter implements RecordFilter {

    private byte expectedByte;

    public ByteMatchFilter(RmsStore store, byte expectedByte) {
        this.expectedByte = expectedByte;
    }

    public final boolean matches(byte[] bs) {
        if (bs[0] == expectedByte) {
            return true;
        }
        return false;
    }
}
