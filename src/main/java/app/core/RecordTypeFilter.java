/*
 * Filters record-store entries, accepting a record only when its first byte equals the type given
 * at construction. An empty record makes `matches` throw.
 */
package app.core;

import javax.microedition.rms.RecordFilter;

public final class RecordTypeFilter implements RecordFilter {
   private byte recordType;

   public RecordTypeFilter(RecordStorage storage, byte recordType) {
      this.recordType = recordType;
   }

   public final boolean matches(byte[] record) {
      return record[0] == this.recordType;
   }
}
