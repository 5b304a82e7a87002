/*
 * Splits text on a literal delimiter, keeping empty pieces and always returning at least one
 * element.
 */
package app.script;

import java.util.Vector;

public final class StringSplitter extends Base64 {
   public static String[] split(String text, String delimiter) {
      Vector result = new Vector<>();
      // An empty delimiter ends the loop at once and returns the whole text as one piece, while
      // split("a||b|", "|") gives "a", "", "b" and "".
      for(int pos = text.indexOf(delimiter); pos >= 0 && delimiter.length() > 0; pos = text.indexOf(delimiter)) {
         result.addElement(text.substring(0, pos));
         text = text.substring(pos + delimiter.length());
      }
      result.addElement(text);

      String[] arr = new String[result.size()];
      // The list is never empty here, so both branches return the same filled array.
      if(result.size() > 0) {
         for(int j = 0; j < result.size(); ++j) {
            arr[j] = (String)result.elementAt(j);
         }
         return arr;
      } else {
         return arr;
      }
   }
}
