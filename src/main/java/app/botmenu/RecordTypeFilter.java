package app.botmenu;

import javax.microedition.rms.RecordFilter;

/**
 * RMS record filter matching records whose first byte equals a target type.
 */
public final class RecordTypeFilter implements RecordFilter
{
    private byte typeByte;

    public RecordTypeFilter( RecordCache cache, byte typeByte )
    {
        this.typeByte = typeByte;
    }

    @Override
    public final boolean matches( byte[] record )
    {
        // Every record must hold at least one byte; an empty record throws here.
        if ( record[0] == this.typeByte )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
