/*
 * Keeps a single byte-array payload in a named MIDP record store, saved with a leading tag byte of
 * 10. Each call opens the store, enumerates its records through a ByteRecordFilter built with that
 * same tag, acts on the first match, then destroys the enumeration and closes the store in a
 * finally block. saveRecord overwrites the first match or adds a record, loadRecord returns the
 * first match without its tag, and removeFirstRecord deletes it. Failures are swallowed and
 * surface only as a false or null result.
 */
package app.netclient;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RecordStorage {
    /*无继承*/

    private ByteRecordFilter recordFilter;

    private RecordEnumeration recordEnumeration;

    private RecordStore recordStore;

    private String recordStoreName;

    public RecordStorage(String recordName) {
        recordStoreName = recordName;
    }

    public final synchronized boolean saveRecord(byte filterId, byte[] saveData) {
        boolean result = false;
        try {
            // Prefixes the tag byte, so saveData {1,2} is stored as {10,1,2}; a null saveData
            // throws here and the method returns false.
            byte[] buffer = new byte[saveData.length + 1];
            buffer[0] = (byte) 10;
            System.arraycopy(saveData, 0, buffer, 1, saveData.length);
            recordStore = lib.RecordStore.cpenRecordStore(recordStoreName, true);
            recordFilter = new ByteRecordFilter(this, (byte) 10);
            recordEnumeration = recordStore.enumerateRecords(recordFilter, null,
                    false);
            try {
                // nextRecordId throws InvalidRecordIDException when no record matches, so the
                // first match is overwritten if present and a new record is added otherwise; each
                // call writes at most one record.
                int recordId = recordEnumeration.nextRecordId();
                recordStore.setRecord(recordId, buffer, 0, buffer.length);
            } catch (InvalidRecordIDException invalid) {
                recordStore.addRecord(buffer, 0, buffer.length);
            }
            // Reached only after set or add succeeded; any other exception leaves result false.
            result = true;
        } catch (Exception error) {
        } finally {
            try {
                if (recordEnumeration != null) {
                    recordEnumeration.destroy();
                }

                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            } catch (Exception e2) {
            }

        }

        return result;
    }

    public final synchronized byte[] loadRecord(byte recordId) {
        byte[] payload = null;
        try {
            recordStore = lib.RecordStore.cpenRecordStore(recordStoreName, true);
            recordFilter = new ByteRecordFilter(this, (byte) 10);
            recordEnumeration = recordStore.enumerateRecords(recordFilter, null,
                    false);
            // nextRecord throws when nothing matches, leaving payload null; a record holding only
            // the tag byte also gives null, while {10,7,8} gives {7,8}.
            byte[] buffer = recordEnumeration.nextRecord();
            if (buffer.length > 1) {
                payload = new byte[buffer.length - 1];
                System
                        .arraycopy(buffer, 1, payload, 0, buffer.length - 1);
            }
        } catch (Exception error) {
        } finally {
            try {
                if (recordEnumeration != null) {
                    recordEnumeration.destroy();
                }
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            } catch (Exception ignore) {
            }
        }

        return payload;
    }

    public final void removeFirstRecord(byte filterId) {
        try {
            recordStore = lib.RecordStore.cpenRecordStore(recordStoreName, true);
            recordFilter = new ByteRecordFilter(this, (byte) 10);
            recordEnumeration = recordStore.enumerateRecords(recordFilter, null,
                    false);

            // Only the first matching record is deleted; with no match the store is left
            // unchanged.
            if (recordEnumeration.hasNextElement()) {
                int recordId = recordEnumeration.nextRecordId();
                recordStore.deleteRecord(recordId);
            }
        } catch (Exception ignore) {

        } finally {
            try {
                if (recordEnumeration != null) {
                    recordEnumeration.destroy();
                }

                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            } catch (Exception e2) {

            }
        }
    }
}
