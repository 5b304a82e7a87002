package app.netclient;

import javax.microedition.rms.RecordFilter;

public final class ByteRecordFilter implements RecordFilter {
    private byte expectedType;
    public ByteRecordFilter(RecordStorage _store, byte _type) {
        expectedType = _type;
    }

    /**
     * Accepts a record whose first byte equals the type given at construction; the store argument
     * is not kept.
     */
    public final boolean matches(byte[] _data) {
        if (_data[0] == expectedType) {
            return true;
        }
        return false;
    }
}
