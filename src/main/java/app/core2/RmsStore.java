/*
 * Keeps one tagged byte record in a named MIDP record store, opening the store at the start of
 * each call and closing it at the end. Write, read and delete each build an enumeration through
 * ByteMatchFilter and act on the first match, and write replaces that match or adds a record if
 * there is none. The store, filter and enumeration fields are shared across calls, and only write
 * and read are synchronized. Every exception is swallowed, so failure shows only as a false
 * return, null data or no change.
 */
package app.core2;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RmsStore {
  private String storeName;
  private RecordStore store;
  private RecordEnumeration enumeration;
  private ByteMatchFilter filter;
  public RmsStore(String storeName) {
    this.storeName = storeName;
  }

  // Records carry a leading tag byte (10) that the filter matches on.
  public final synchronized boolean write(byte tag, byte[] data) {
    boolean written = false;

    try {
      // The stored record is the data with byte 10 prepended, so a 3-byte payload becomes a 4-byte
      // record.
      byte[] record = new byte[data.length + 1];
      record[0] = 10;
      System.arraycopy(data, 0, record, 1, data.length);
      this.store = lib.RecordStore.jpenRecordStore(this.storeName, true);
      this.filter = new ByteMatchFilter(this, (byte)10);
      this.enumeration = this.store.enumerateRecords(this.filter, null, false);

      try {
        // nextRecordId throws InvalidRecordIDException when no record matches, which is the cue to
        // add a new record instead of replacing one.
        int recordId = this.enumeration.nextRecordId();
        this.store.setRecord(recordId, record, 0, record.length);
      } catch (InvalidRecordIDException e) {
        this.store.addRecord(record, 0, record.length);
      }

      // Reached only after setRecord or addRecord has succeeded.
      written = true;
    } catch (Exception e) {
      ;
    } finally {
      // Cleanup runs after both success and failure, and any error it raises is ignored.
      try {
        if(this.enumeration != null) {
          this.enumeration.destroy();
        }

        if(this.store != null) {
          this.store.closeRecordStore();
        }
      } catch (Exception e) {
        ;
      }
    }

    return written;
  }

  public final synchronized byte[] read(byte tag) {
    byte[] data = null;

    try {
      this.store = lib.RecordStore.jpenRecordStore(this.storeName, true);
      this.filter = new ByteMatchFilter(this, (byte)10);
      this.enumeration = this.store.enumerateRecords(this.filter, null, false);
      byte[] record;
      // nextRecord throws when nothing matches, leaving data null, and a record holding only the
      // tag byte also yields null.
      if((record = this.enumeration.nextRecord()).length > 1) {
        data = new byte[record.length - 1];
        System.arraycopy(record, 1, data, 0, record.length - 1);
      }
    } catch (Exception e) {
      ;
    } finally {
      try {
        if(this.enumeration != null) {
          this.enumeration.destroy();
        }

        if(this.store != null) {
          this.store.closeRecordStore();
        }
      } catch (Exception e) {
        ;
      }
    }

    return data;
  }

  public final void delete(byte tag) {
    try {
      this.store = lib.RecordStore.jpenRecordStore(this.storeName, true);
      this.filter = new ByteMatchFilter(this, (byte)10);
      this.enumeration = this.store.enumerateRecords(this.filter, null, false);
      // Checking first means an empty match set deletes nothing instead of throwing.
      if(this.enumeration.hasNextElement()) {
        int recordId = this.enumeration.nextRecordId();
        this.store.deleteRecord(recordId);
      }
    } catch (Exception e) {
      ;
    } finally {
      try {
        if(this.enumeration != null) {
          this.enumeration.destroy();
        }

        if(this.store != null) {
          this.store.closeRecordStore();
        }

      } catch (Exception e) {
        ;
      }
    }
  }
}
