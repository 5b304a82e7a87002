/*
 * Holds two strings, and the constructors take a type and flag but keep only the text and the
 * optional extra.
 */
package app.script;

public final class Pair {
    public String first;
    public String second;

    public Pair(byte type, String text, boolean flag) {
        this.first = text;
        this.second = null;
    }

    public Pair(byte type, String text, boolean flag, String extra) {
        this.first = text;
        this.second = extra;
    }

    public Pair() {
    }
}
