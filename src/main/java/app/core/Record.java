/*
 * Plain holder pairing a name with an optional detail string; the kind and flag constructor
 * arguments are accepted but not stored.
 */
package app.core;

public final class Record {
   public String detail = null;
   public String name;

   public Record(byte kind, String name, boolean flag, String detail) {
      this.name = name;
      this.detail = detail;
   }

   public Record(byte kind, String name, boolean flag) {
      this.name = name;
      this.detail = null;
   }

   public Record() {
   }
}
