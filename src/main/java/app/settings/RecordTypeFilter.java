/*
 * Selects records whose first byte equals the type byte given at construction.
 */
package app.settings;

import javax.microedition.rms.RecordFilter;

public final class RecordTypeFilter implements RecordFilter {
	private byte recordType;

	public RecordTypeFilter(RecordQueue queue, byte recordType) {
		this.recordType = recordType;
	}

	/**
	 * A zero-length record throws ArrayIndexOutOfBoundsException.
	 */
	public final boolean matches(byte[] data) {
		if (data[0] == this.recordType) {
			return true;
		} else {
			return false;
		}
	}
}
