package app.bot;

/**
 * Holds two strings. The kind and flag constructor arguments are accepted but not stored.
 */
public final class TextPair {
   public String first;
   public String second;

   /**
    * Leaves second null. Readers must handle a missing second value.
    */
   public TextPair(byte kind, String first, boolean flag) {
      this.first = first;
      this.second = null;
   }

   public TextPair(byte kind, String first, boolean flag, String second) {
      this.first = first;
      this.second = second;
   }

   public TextPair() {
   }
}
