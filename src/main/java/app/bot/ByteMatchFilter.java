/*
 * Accepts a record store entry only when its first byte equals the filter byte given at
 * construction.
 */
package app.bot;

import javax.microedition.rms.RecordFilter;

public final class ByteMatchFilter implements RecordFilter {
  private byte filterByte;

  public ByteMatchFilter(RecordStorage store, byte filter) {
    this.filterByte = filter;
  }

  public final boolean matches(byte[] data) {
    return data[0] == this.filterByte ? true : false;
  }
}
