/*
 * Accepts a record only when its first byte equals the type byte given to the constructor; the
 * helper argument is not stored, and an empty record makes the index access throw.
 */
package app.game;

import javax.microedition.rms.RecordFilter;

public final class RecordTypeFilter
    implements RecordFilter
{

    private byte matchByte;

    public RecordTypeFilter(RecordStoreHelper recordstorehelper, byte byte0)
    {
        matchByte = byte0;
    }

    public final boolean matches(byte abyte0[])
    {
        if(abyte0[0] == matchByte)
            return true;
        else
            return false;
    }
}
