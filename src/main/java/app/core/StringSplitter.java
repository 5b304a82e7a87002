package app.core;

import java.util.Vector;

public final class StringSplitter extends Base64Table {
   /**
    * Empty pieces are kept: "a||b|" gives a, "", b, "". An empty delimiter splits nothing, as
    * indexOf would stay 0 and the loop would never end.
    */
   public static String[] split(String content, String delimiter) {
      Vector parts = new Vector();
      String tmp = content;
      int i = tmp.indexOf(delimiter);

      for(; i >= 0 && delimiter.length() > 0; i = (tmp = tmp.substring(i + delimiter.length())).indexOf(delimiter)) {
         parts.addElement(tmp.substring(0, i));
      }

      parts.addElement(tmp);
      String[] results = new String[parts.size()];
      int size;
      if ((size = parts.size()) > 0) {
         for(int idx = 0; idx < size; ++idx) {
            results[idx] = (String)parts.elementAt(idx);
         }
      }

      return results;
   }

   public StringSplitter() {
   }
}
