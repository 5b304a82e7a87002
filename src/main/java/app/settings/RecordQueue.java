/*
 * Keeps one tagged byte record in a named record store: saveRecord writes it, loadRecord reads it
 * back and removeRecord deletes it. Each call obtains the store through
 * lib.RecordStore.epenRecordStore and enumerates it with a RecordTypeFilter built for tag 10. It
 * then acts on the first record the enumeration yields, and in finally destroys the enumeration
 * and closes the store. The store, enumeration and filter fields are reassigned by every call
 * rather than held open between calls.
 */
package app.settings;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RecordQueue {
    /**
     * Name of the record store, fixed at construction and used by every call.
     */
    private String            name;
    private RecordStore       recordStore;
    private RecordEnumeration recordEnum;
    private RecordTypeFilter  comparator;

    public RecordQueue(final String s) {
        this.name = s;
    }

    /**
     * Returns true only when the overwrite or add completes; any exception leaves the result
     * false.
     */
    public final synchronized boolean saveRecord(final byte b, final byte[] array) {
        boolean b2 = false;
        try {
            // the first byte tags the record type
            final byte[] array2 = new byte[array.length + 1];
            array2[0] = 10;
            System.arraycopy(array, 0, array2, 1, array.length);
            this.recordStore = lib.RecordStore.epenRecordStore(this.name, true);
            this.comparator = new RecordTypeFilter(this, (byte)10);
            // The enumeration is unordered (no comparator) and not kept updated.
            this.recordEnum = this.recordStore.enumerateRecords(this.comparator, null, false);
            try {
                // Overwrites the first record the enumeration yields. On an empty enumeration
                // nextRecordId throws InvalidRecordIDException, so the catch adds a new record
                // instead.
                this.recordStore.setRecord(this.recordEnum.nextRecordId(), array2, 0, array2.length);
            }
            catch (final InvalidRecordIDException ex) {
                this.recordStore.addRecord(array2, 0, array2.length);
            }
            b2 = true;
        }
        catch (Exception ex3) {}
        finally {
            // Cleanup runs on both success and failure so the enumeration is released and the
            // store closed; errors while closing are ignored.
            try {
                if (this.recordEnum != null) {
                    this.recordEnum.destroy();
                }
                if (this.recordStore != null) {
                    this.recordStore.closeRecordStore();
                }
            }
            catch (Exception ex5) {}
        }
        return b2;
    }

    /**
     * Returns the payload without its tag byte, or null when nothing matches, when the record
     * holds only the tag byte, or on any error.
     */
    public final synchronized byte[] loadRecord(final byte b) {
        byte[] array = null;
        try {
            this.recordStore = lib.RecordStore.epenRecordStore(this.name, true);
            this.comparator = new RecordTypeFilter(this, (byte)10);
            this.recordEnum = this.recordStore.enumerateRecords(this.comparator, null, false);
            // On an empty enumeration nextRecord throws, and the catch turns that into a null
            // result.
            final byte[] record = this.recordEnum.nextRecord();
            if (record.length > 1) {
                array = new byte[record.length - 1];
                // Example: a stored record {10, 65, 66} yields {65, 66}.
                System.arraycopy(record, 1, array, 0, record.length - 1);
            }
        }
        catch (Exception ex2) {}
        finally {
            try {
                if (this.recordEnum != null) {
                    this.recordEnum.destroy();
                }
                if (this.recordStore != null) {
                    this.recordStore.closeRecordStore();
                }
            }
            catch (Exception ex4) {}
        }
        return array;
    }

    /**
     * Deletes at most one record, the first match; hasNextElement guards the empty case so nothing
     * is thrown when there is no record.
     */
    public final void removeRecord(final byte b) {
        try {
            this.recordStore = lib.RecordStore.epenRecordStore(this.name, true);
            this.comparator = new RecordTypeFilter(this, (byte)10);
            this.recordEnum = this.recordStore.enumerateRecords(this.comparator, null, false);
            if (this.recordEnum.hasNextElement()) {
                this.recordStore.deleteRecord(this.recordEnum.nextRecordId());
            }
        }
        catch (Exception ex2) {}
        finally {
            try {
                if (this.recordEnum != null) {
                    this.recordEnum.destroy();
                }
                if (this.recordStore != null) {
                    this.recordStore.closeRecordStore();
                }
            }
            catch (Exception ex4) {}
        }
    }
}
