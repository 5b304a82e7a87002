/*
 * Keeps one byte payload in a named record store. Each call opens the store, enumerates records
 * accepted by a ByteMatchFilter for tag 10, and then destroys the enumeration and closes the store
 * in finally. The type argument is not read, so all three methods act on the same tag 10 records.
 * The store, enumeration and filter fields are reassigned on every call; save and load are
 * synchronized, and deleteFirstRecord is not.
 */
package app.bot;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RecordStorage {
	private String            recordName;
	private RecordStore       recordStore;
	private RecordEnumeration recordEnum;
	private ByteMatchFilter   enumFilter;

	public RecordStorage(String name) {
		this.recordName = name;
	}

	public final synchronized boolean saveRecord(byte type, byte[] data) {
		boolean saved = false;
		try {
			// every record is stored with a leading tag byte of 10
			byte[]  record;
			(record = new byte[data.length + 1])[0] = 10;
			System.arraycopy(data, 0, record, 1, data.length);
			this.recordStore = lib.RecordStore.ipenRecordStore(this.recordName, true);
			this.enumFilter = new ByteMatchFilter(this, (byte) 10);
			this.recordEnum = this.recordStore.enumerateRecords(this.enumFilter, null, false);
			try {
				// If no record matches, nextRecordId throws InvalidRecordIDException, and the
				// catch below adds a new record instead.
				int recordId = this.recordEnum.nextRecordId();
				this.recordStore.setRecord(recordId, record, 0, record.length);
			} catch (InvalidRecordIDException e) {
				this.recordStore.addRecord(record, 0, record.length);
			}
			saved = true;
		} catch (Exception e) {
			saved = false;
		} finally {
			try {
				if (this.recordEnum != null)
					this.recordEnum.destroy();
				if (this.recordStore != null)
					this.recordStore.closeRecordStore();
			} catch (Exception e) {
			}
		}
		return saved;
	}

	public final synchronized byte[] loadRecord(byte type) {
		byte[] data = null;
		try {
			this.recordStore = lib.RecordStore.ipenRecordStore(this.recordName, true);
			this.enumFilter = new ByteMatchFilter(this, (byte) 10);
			this.recordEnum = this.recordStore.enumerateRecords(this.enumFilter, null, false);
			byte[] recordData;
			// The leading tag byte is stripped. A record holding only the tag gives null, and
			// having no match at all throws and also gives null.
			if ((recordData = this.recordEnum.nextRecord()).length > 1) {
				data = new byte[recordData.length - 1];
				System.arraycopy(recordData, 1, data, 0, recordData.length - 1);
			}
		} catch (Exception e) {
			data = null;
		} finally {
			try {
				if (this.recordEnum != null)
					this.recordEnum.destroy();
				if (this.recordStore != null)
					this.recordStore.closeRecordStore();
			} catch (Exception e) {
			}
		}
		return data;
	}

	public final void deleteFirstRecord(byte type) {
		try {
			this.recordStore = lib.RecordStore.ipenRecordStore(this.recordName, true);
			this.enumFilter = new ByteMatchFilter(this, (byte) 10);
			this.recordEnum = this.recordStore.enumerateRecords(this.enumFilter, null, false);
			// Only the first matching record is removed, and any failure is swallowed silently.
			if (this.recordEnum.hasNextElement())
				this.recordStore.deleteRecord(this.recordEnum.nextRecordId());
		} catch (Exception e) {
		} finally {
			try {
				if (this.recordEnum != null)
					this.recordEnum.destroy();
				if (this.recordStore != null)
					this.recordStore.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}
}
