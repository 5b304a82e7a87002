/*
 * Keeps one tagged byte array in a named RMS record store, opened through lib.RecordStore. Saving
 * prepends a tag byte and overwrites the first record accepted by a FirstByteFilter built with tag
 * 10, or adds a new record when there is none. Loading strips the tag byte, and deleting removes
 * the first accepted record. Each method opens the store, enumerates it through that filter, and
 * closes the enumeration and store in finally. The store, enumeration and filter live in fields
 * that all three methods overwrite. Save and load are synchronized; delete is not.
 */
package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RecordStorage {
    private String storeName;
    private RecordStore recordStore;
    private RecordEnumeration recordEnum;
    private FirstByteFilter recordFilter;

    public RecordStorage(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Returns false if any step throws and true otherwise. For example, data {5,6} is written as
     * {10,5,6}.
     */
    public final synchronized boolean saveRecord(byte recordType, byte[] data) {
        boolean saved = false;

        try {
            // stored records carry the tag 10 in their first byte
            byte[] recordData;
            (recordData = new byte[data.length + 1])[0] = 10;
            System.arraycopy(data, 0, recordData, 1, data.length);

            this.recordStore = lib.RecordStore.apenRecordStore(this.storeName, true);
            this.recordFilter = new FirstByteFilter(this, (byte) 10);
            this.recordEnum = this.recordStore.enumerateRecords(this.recordFilter, null, false);

            try {
                // On an empty enumeration nextRecordId throws InvalidRecordIDException. That
                // exception is what routes the no-existing-record case to addRecord.
                int recordId = this.recordEnum.nextRecordId();
                this.recordStore.setRecord(recordId, recordData, 0, recordData.length);
            } catch (InvalidRecordIDException e) {
                this.recordStore.addRecord(recordData, 0, recordData.length);
            }
        } catch (Exception e) {
            // The finally block still destroys the enumeration and closes the store before this
            // false is returned.
            return saved;
        } finally {
            try {
                if (this.recordEnum != null) {
                    this.recordEnum.destroy();
                }

                if (this.recordStore != null) {
                    this.recordStore.closeRecordStore();
                }
            } catch (Exception e) {
            }
        }

        return true;
    }

    /**
     * Returns the payload without its tag byte, or null. Null comes back when no record matches
     * (nextRecord throws and is caught), when opening fails, or when the record is only the tag.
     * For example, {10,5,6} yields {5,6}, and {10} yields null.
     */
    public final synchronized byte[] loadRecord(byte recordType) {
        byte[] result = null;

        try {
            this.recordStore = lib.RecordStore.apenRecordStore(this.storeName, true);
            this.recordFilter = new FirstByteFilter(this, (byte) 10);
            this.recordEnum = this.recordStore.enumerateRecords(this.recordFilter, null, false);
            byte[] rawData;
            if ((rawData = this.recordEnum.nextRecord()).length > 1) {
                // strip the leading tag byte
                result = new byte[rawData.length - 1];
                System.arraycopy(rawData, 1, result, 0, rawData.length - 1);
                return result;
            }
        } catch (Exception e) {
            return result;
        } finally {
            try {
                if (this.recordEnum != null) {
                    this.recordEnum.destroy();
                }

                if (this.recordStore != null) {
                    this.recordStore.closeRecordStore();
                }

            } catch (Exception ignored) {
            }
        }

        return result;
    }

    /**
     * Every error is swallowed, and nothing is reported back. When no record matches, the store is
     * opened and closed without change.
     */
    public final void deleteFirstRecord(byte recordType) {
        try {

            this.recordStore = lib.RecordStore.apenRecordStore(this.storeName, true);
            this.recordFilter = new FirstByteFilter(this, (byte) 10);
            this.recordEnum = this.recordStore.enumerateRecords(this.recordFilter, null, false);
            // Checking hasNextElement first keeps the empty case off the exception path that
            // saveRecord relies on.
            if (this.recordEnum.hasNextElement()) {
                int recordId = this.recordEnum.nextRecordId();
                this.recordStore.deleteRecord(recordId);
                return;
            }
        } catch (Exception e) {
            return;
        } finally {
            try {
                if (this.recordEnum != null) {
                    this.recordEnum.destroy();
                }

                if (this.recordStore != null) {
                    this.recordStore.closeRecordStore();
                }
            } catch (Exception ignored) {
            }

        }

    }
}
