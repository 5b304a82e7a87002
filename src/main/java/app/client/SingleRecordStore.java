/*
 * Keeps one tagged record in a named RMS record store. Each call opens the store (creating it if
 * needed), enumerates records through RecordFilter2 with tag 10 and acts on the first match. It
 * then destroys the enumeration and closes the store in finally, even on failure. The stored bytes
 * are the payload with one leading tag byte, which loadRecord strips off.
 */
package app.client;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class SingleRecordStore {

	/**
	 * These are reassigned on every call rather than kept open between calls.
	 */
	private RecordStore recordStore;
	private RecordEnumeration recordEnum;
	private RecordFilter2 recordFilter;
	private String recordStoreName;
	
	public SingleRecordStore(String recordStoreName) {		
		this.recordStoreName = recordStoreName;
	}
	
	// records are always tagged and looked up with 10, whatever type is passed
	public final synchronized boolean saveRecord(final byte type, final byte[] record) {
		try {
			// For example, a 3-byte payload is stored as 4 bytes: the tag 10, then the three
			// payload bytes.
			byte[] _record = new byte[record.length + 1];
			_record[0] = 10;
			System.arraycopy(record, 0, _record, 1, record.length);		
			recordStore = lib.RecordStore.bpenRecordStore(recordStoreName, true);
			recordFilter = new RecordFilter2(this, (byte) 10);
			recordEnum = recordStore.enumerateRecords(recordFilter, null, false);
			try {
				// With no matching record, nextRecordId throws InvalidRecordIDException and a new
				// record is added; otherwise the first match is overwritten.
				int id = recordEnum.nextRecordId();
				recordStore.setRecord(id, _record, 0, _record.length);
			} catch (InvalidRecordIDException e) {
				recordStore.addRecord(_record, 0, _record.length);
			}
			return true;
		} catch (final Exception e) {
			return false;
		} finally {
			try {
				if (recordEnum != null) {
					recordEnum.destroy();
				}
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (final Exception e2) {
			}
		}
	}
		
	public final synchronized byte[] loadRecord(final byte type) {
		byte[] ret = null;
		try {				
			recordStore = lib.RecordStore.bpenRecordStore(recordStoreName, true);
			recordFilter = new RecordFilter2(this, (byte) 10);
			recordEnum = recordStore.enumerateRecords(recordFilter, null, false);						
			// With no matching record nextRecord throws and null is returned.
			byte[] temp = recordEnum.nextRecord();
			// A record holding only the tag byte also yields null, so an empty payload cannot be
			// told apart from a missing one.
			if (temp.length > 1) {
				ret = new byte[temp.length - 1];
				System.arraycopy(temp, 1, ret, 0, temp.length - 1);
			}
		} catch (final Exception e) {			
		} finally {
			try {
				if (recordEnum != null) {
					recordEnum.destroy();
				}
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (final Exception e2) {
			}
		}
		return ret;
	}
	
	public final void deleteRecord(final byte type) {
		try {			
			recordStore = lib.RecordStore.bpenRecordStore(recordStoreName, true);
			recordFilter = new RecordFilter2(this, (byte) 10);
			recordEnum = recordStore.enumerateRecords(recordFilter, null, false);
			// Only the first matching record is removed; it is a no-op when none exists.
			if (recordEnum.hasNextElement()) {
				int id = recordEnum.nextRecordId();					
				recordStore.deleteRecord(id);
			}
		} catch (final Exception e) {
		} finally {
			try {
				if (recordEnum != null) {
					recordEnum.destroy();
				}
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (final Exception e) {
			}
		}
	}
	
}
