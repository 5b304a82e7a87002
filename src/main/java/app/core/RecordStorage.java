/*
 * Keeps one tagged byte record in a named record store and opens and closes the store on every
 * call. save, load and clear each select records through a RecordTypeFilter for tag 10 and act
 * only on the first match. They share the store, enumeration and filter fields as scratch state.
 * save and load are synchronized; clear is not.
 */
package app.core;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RecordStorage {

    private String storeName;

    private RecordStore store;
    private RecordEnumeration enumeration;
    private RecordTypeFilter  filter;

    public RecordStorage(String storeName) {
        this.storeName = storeName;
    }

    // Records are always tagged with the leading byte 10; the type argument is not used.
    public final synchronized boolean save(byte type, byte[] data) {
        boolean success = false;
        try {
            // The stored record is the data with one tag byte in front, so {'a','b'} is kept as
            // {10,'a','b'}.
            byte[] record = new byte[data.length + 1];
            record[0] = 10;
            System.arraycopy(data, 0, record, 1, data.length);

            store = lib.RecordStore.gpenRecordStore(storeName, true);
            filter = new RecordTypeFilter(this, (byte) 10);
            enumeration = store.enumerateRecords(filter, null, false);

            // nextRecordId throws InvalidRecordIDException when no record matched, which turns the
            // overwrite into an add. Each call therefore either replaces one record or adds one.
            try {
                int id = enumeration.nextRecordId();
                store.setRecord(id, record, 0, record.length);
            } catch (InvalidRecordIDException ex) {
                store.addRecord(record, 0, record.length);
            }
            // success is set only after the write returns, so any exception leaves it false.
            success = true;
        } catch (Exception ex) {

        } finally {
            try {
                if (enumeration != null) enumeration.destroy();
                if (store != null) store.closeRecordStore();
            } catch (Exception ex) {}
        }
        return success;
    }

    public final synchronized byte[] load(byte type) {
        byte[] result = null;
        try {
            store = lib.RecordStore.gpenRecordStore(storeName, true);
            filter = new RecordTypeFilter(this, (byte) 10);
            enumeration = store.enumerateRecords(filter, null, false);

            // nextRecord throws when nothing matches, so load returns null. A record holding only
            // the tag byte also gives null.
            byte[] stored = enumeration.nextRecord();
            if (stored.length > 1) {
                result = new byte[stored.length - 1];
                System.arraycopy(stored, 1, result, 0, stored.length - 1);
            }
        } catch (Exception ex) {

        } finally {
            try {
                if (enumeration != null) enumeration.destroy();
                if (store != null) store.closeRecordStore();
            } catch (Exception ex) {}
        }
        return result;
    }

    public final void clear(byte type) {
        try {
            store = lib.RecordStore.gpenRecordStore(storeName, true);
            filter = new RecordTypeFilter(this, (byte) 10);
            enumeration = store.enumerateRecords(filter, null, false);

            // Only the first matching record is deleted; if none matches, nothing changes.
            if (enumeration.hasNextElement()) {
                int id = enumeration.nextRecordId();
                store.deleteRecord(id);
            }
        } catch (Exception ex) {

        } finally {
            try {
                if (enumeration != null) enumeration.destroy();
                if (store != null) store.closeRecordStore();
            } catch (Exception ex) {}
        }
    }
}
