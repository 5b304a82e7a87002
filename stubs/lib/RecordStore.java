// Stand-in for the multi-instance tool's runtime class lib.RecordStore (the runtime is not in the repo).
package lib;

import javax.microedition.rms.RecordStoreException;

public final class RecordStore
{
    /**
     * Opens the emulator's record store of that name.
     */
    public static javax.microedition.rms.RecordStore hpenRecordStore( String name, boolean createIfNecessary )
        throws RecordStoreException
    {
        return javax.microedition.rms.RecordStore.openRecordStore( name, createIfNecessary );
    }
}
