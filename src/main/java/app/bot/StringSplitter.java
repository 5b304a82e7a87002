/*
 * Splits a string at every occurrence of a delimiter and keeps empty pieces, so "a||b" split on
 * "|" gives a, an empty string and b. A string without the delimiter, or an empty delimiter, gives
 * a single piece.
 */
package app.bot;

import java.util.Vector;

public final class StringSplitter extends PlayerStats {
  public static String[] split(String input, String delimiter) {
    Vector pieces = new Vector();
    for (int idx = input.indexOf(delimiter); idx >= 0 && delimiter.length() > 0;
         input = input.substring(idx + delimiter.length()),
         idx = input.indexOf(delimiter)) {
      pieces.addElement(input.substring(0, idx));
    }
    pieces.addElement(input);
    String[] result = new String[pieces.size()];
    if (pieces.size() > 0) {
      for (int j = 0; j < pieces.size(); j++) {
        result[j] = (String)pieces.elementAt(j);
      }
    }
    return result;
  }
}
