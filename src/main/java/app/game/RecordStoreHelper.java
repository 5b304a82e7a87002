/*
 * Persists one tagged byte record in a named MIDP record store, opening and closing the store on
 * every call. Each method opens the store (creating it if absent) and enumerates records through a
 * RecordTypeFilter built with tag 10. It then acts on the first match and, in a finally block,
 * destroys the enumeration and closes the store. saveRecord and loadRecord are synchronized on the
 * instance. All three methods swallow exceptions, so saveRecord reports failure by returning false
 * and loadRecord by returning null.
 */
package app.game;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RecordStoreHelper {
    /**
     * 记录存储
     */
    private RecordStore recordStore;
    /**
     * 记录枚举
     */
    private RecordEnumeration enumeration;
    /**
     * 记录过滤器
     */
    private RecordTypeFilter filter;
    /**
     * 记录存储名称
     */
    private String storeName;

    public RecordStoreHelper(String name) {
        this.storeName = name;
    }

    /**
     * Writes data behind a leading tag byte, overwriting the first record the filter matches or
     * adding a new one when none matches; returns true only when the write completes. Example:
     * data {5,6} is stored as {10,5,6}.
     */
    public final synchronized boolean saveRecord(byte type, byte[] data) {
        boolean saved;
        saved = false;
        try {
            byte[] record = new byte[1 + data.length];
            // 首字节为记录类型标记
            record[0] = 10;
            System.arraycopy(data, 0, record, 1, data.length);
            this.recordStore = lib.RecordStore.dpenRecordStore(this.storeName, true);
            this.filter = new RecordTypeFilter(this, (byte) 10);
            this.enumeration = this.recordStore.enumerateRecords(this.filter, null, false);
            try {
                // On an empty enumeration nextRecordId throws InvalidRecordIDException, and that
                // exception is what switches the update into an insert.
                int recordId = this.enumeration.nextRecordId();
                this.recordStore.setRecord(recordId, record, 0, record.length);
            } catch (InvalidRecordIDException e) {
                this.recordStore.addRecord(record, 0, record.length);
            }
            saved = true;
        } catch (Exception e) {
        } finally {
            // Cleanup runs on both success and failure, so the store is not left open between
            // calls.
            try {
                if (this.enumeration != null)
                    this.enumeration.destroy();
                if (this.recordStore != null)
                    this.recordStore.closeRecordStore();
            } catch (Exception ignored) {
            }
        }
        return saved;
    }

    /**
     * Returns the first matching record without its tag byte, so {10,5,6} yields {5,6}. Returns
     * null when no record matches, because nextRecord throws and the exception is caught, and also
     * when the record holds only the tag byte.
     */
    public final synchronized byte[] loadRecord(byte type) {
        byte[] result = null;
        try {
            this.recordStore = lib.RecordStore.dpenRecordStore(this.storeName, true);
            this.filter = new RecordTypeFilter(this,(byte)10);
            this.enumeration = this.recordStore.enumerateRecords(this.filter, null, false);
            byte[] raw = this.enumeration.nextRecord();
            if (raw.length > 1) {
                byte[] data = new byte[raw.length - 1];
                System.arraycopy(raw, 1, data, 0, raw.length - 1);
                return data;
            }
            result = null;
        } catch (Exception exception) {
        } finally {
            try {
                if (this.enumeration != null)
                    this.enumeration.destroy();
                if (this.recordStore != null)
                    this.recordStore.closeRecordStore();
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Deletes only the first record the filter matches; when there is none, nothing changes.
     */
    public final void deleteRecord(byte type) {
        try {
            this.recordStore = lib.RecordStore.dpenRecordStore(this.storeName, true);
            this.filter = new RecordTypeFilter(this,(byte)10);
            this.enumeration = this.recordStore.enumerateRecords(this.filter, null, false);
            if (this.enumeration.hasNextElement()) {
                int recordId = this.enumeration.nextRecordId();
                this.recordStore.deleteRecord(recordId);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (this.enumeration != null)
                    this.enumeration.destroy();
                if (this.recordStore != null)
                    this.recordStore.closeRecordStore();
            } catch (Exception ignored) {
            }
        }
    }
}
