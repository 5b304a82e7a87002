/*
 * Splits a string on a literal delimiter by cutting at each indexOf match; for example, "a,,b"
 * split on "," gives {"a","","b"}.
 */
package app.core2;

import java.util.Vector;

public final class StringSplitter extends Base64Codec {

    public static String[] split(String input, String delim) {
        Vector parts;
        int index;
        String[] arr;
        parts = new Vector();
        index = input.indexOf(delim);
        // An empty delimiter skips the loop, so the whole input comes back as one element, and a
        // trailing delimiter yields a final empty string.
        while (index >= 0 && delim.length() > 0) {
            parts.addElement(input.substring(0, index));
            input = input.substring(index + delim.length());
            index = input.indexOf(delim);
        }
        parts.addElement(input);
        arr = new String[parts.size()];
        if (parts.size() > 0) {
            for (int j = 0; j < parts.size(); j++) {
                arr[j] = (String) parts.elementAt(j);
            }
            return arr;
        }
        return arr;
    }
}
