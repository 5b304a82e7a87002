/*
 * Holds a static lookup table from ASCII code to standard Base64 digit value, plus two string
 * fields, all set by cinitclone and released by clears. The static initializer registers id 5 with
 * Static and fills the table at load, so Static.cinitclones(5) rebuilds it after Static.clears(5)
 * has nulled it. A lookup needs a character code from 0 to 127, since the table has 128 slots.
 */
package app.botmenu;

public class Base64Decoder extends Base
{

  // Maps ASCII codes to their Base64 values; -1 marks characters outside the alphabet.
  public static byte[] decodeTable;
  /**
   * Starts as an empty string and becomes null after clears.
   */
  public static String location;
  public static String hp;
  
  static {
    Static.regClass(5);
    cinitclone();
  }
  
  /**
   * Allocates a new 128-entry array on each call rather than refilling the existing one, so a
   * reference taken before the call still points at the old array.
   */
  public static void cinitclone() {
    Base64Decoder.decodeTable = new byte[128];
    // Every code that is not a Base64 digit is marked -1, including control characters, space and
    // '=' at 61. A negative value therefore tells a non-digit apart from digit 0.
    Base64Decoder.decodeTable[0] = -1;
    Base64Decoder.decodeTable[1] = -1;
    Base64Decoder.decodeTable[2] = -1;
    Base64Decoder.decodeTable[3] = -1;
    Base64Decoder.decodeTable[4] = -1;
    Base64Decoder.decodeTable[5] = -1;
    Base64Decoder.decodeTable[6] = -1;
    Base64Decoder.decodeTable[7] = -1;
    Base64Decoder.decodeTable[8] = -1;
    Base64Decoder.decodeTable[9] = -1;
    Base64Decoder.decodeTable[10] = -1;
    Base64Decoder.decodeTable[11] = -1;
    Base64Decoder.decodeTable[12] = -1;
    Base64Decoder.decodeTable[13] = -1;
    Base64Decoder.decodeTable[14] = -1;
    Base64Decoder.decodeTable[15] = -1;
    Base64Decoder.decodeTable[16] = -1;
    Base64Decoder.decodeTable[17] = -1;
    Base64Decoder.decodeTable[18] = -1;
    Base64Decoder.decodeTable[19] = -1;
    Base64Decoder.decodeTable[20] = -1;
    Base64Decoder.decodeTable[21] = -1;
    Base64Decoder.decodeTable[22] = -1;
    Base64Decoder.decodeTable[23] = -1;
    Base64Decoder.decodeTable[24] = -1;
    Base64Decoder.decodeTable[25] = -1;
    Base64Decoder.decodeTable[26] = -1;
    Base64Decoder.decodeTable[27] = -1;
    Base64Decoder.decodeTable[28] = -1;
    Base64Decoder.decodeTable[29] = -1;
    Base64Decoder.decodeTable[30] = -1;
    Base64Decoder.decodeTable[31] = -1;
    Base64Decoder.decodeTable[32] = -1;
    Base64Decoder.decodeTable[33] = -1;
    Base64Decoder.decodeTable[34] = -1;
    Base64Decoder.decodeTable[35] = -1;
    Base64Decoder.decodeTable[36] = -1;
    Base64Decoder.decodeTable[37] = -1;
    Base64Decoder.decodeTable[38] = -1;
    Base64Decoder.decodeTable[39] = -1;
    Base64Decoder.decodeTable[40] = -1;
    Base64Decoder.decodeTable[41] = -1;
    Base64Decoder.decodeTable[42] = -1;
    // '+' (43) is digit 62 and '/' (47) is digit 63.
    Base64Decoder.decodeTable[43] = 62;
    Base64Decoder.decodeTable[44] = -1;
    Base64Decoder.decodeTable[45] = -1;
    Base64Decoder.decodeTable[46] = -1;
    Base64Decoder.decodeTable[47] = 63;
    // Digits '0' to '9' (48 to 57) map to 52 to 61; for example, '7' at 55 gives 59.
    Base64Decoder.decodeTable[48] = 52;
    Base64Decoder.decodeTable[49] = 53;
    Base64Decoder.decodeTable[50] = 54;
    Base64Decoder.decodeTable[51] = 55;
    Base64Decoder.decodeTable[52] = 56;
    Base64Decoder.decodeTable[53] = 57;
    Base64Decoder.decodeTable[54] = 58;
    Base64Decoder.decodeTable[55] = 59;
    Base64Decoder.decodeTable[56] = 60;
    Base64Decoder.decodeTable[57] = 61;
    Base64Decoder.decodeTable[58] = -1;
    Base64Decoder.decodeTable[59] = -1;
    Base64Decoder.decodeTable[60] = -1;
    Base64Decoder.decodeTable[61] = -1;
    Base64Decoder.decodeTable[62] = -1;
    Base64Decoder.decodeTable[63] = -1;
    Base64Decoder.decodeTable[64] = -1;
    // Index 65 ('A') is never assigned and keeps Java's default 0, which is its Base64 value. 'B'
    // to 'Z' then run 1 to 25; for example, 'T' at 84 gives 19.
    Base64Decoder.decodeTable[66] = 1;
    Base64Decoder.decodeTable[67] = 2;
    Base64Decoder.decodeTable[68] = 3;
    Base64Decoder.decodeTable[69] = 4;
    Base64Decoder.decodeTable[70] = 5;
    Base64Decoder.decodeTable[71] = 6;
    Base64Decoder.decodeTable[72] = 7;
    Base64Decoder.decodeTable[73] = 8;
    Base64Decoder.decodeTable[74] = 9;
    Base64Decoder.decodeTable[75] = 10;
    Base64Decoder.decodeTable[76] = 11;
    Base64Decoder.decodeTable[77] = 12;
    Base64Decoder.decodeTable[78] = 13;
    Base64Decoder.decodeTable[79] = 14;
    Base64Decoder.decodeTable[80] = 15;
    Base64Decoder.decodeTable[81] = 16;
    Base64Decoder.decodeTable[82] = 17;
    Base64Decoder.decodeTable[83] = 18;
    Base64Decoder.decodeTable[84] = 19;
    Base64Decoder.decodeTable[85] = 20;
    Base64Decoder.decodeTable[86] = 21;
    Base64Decoder.decodeTable[87] = 22;
    Base64Decoder.decodeTable[88] = 23;
    Base64Decoder.decodeTable[89] = 24;
    Base64Decoder.decodeTable[90] = 25;
    // Codes 91 to 96 sit between the two letter ranges and are invalid.
    Base64Decoder.decodeTable[91] = -1;
    Base64Decoder.decodeTable[92] = -1;
    Base64Decoder.decodeTable[93] = -1;
    Base64Decoder.decodeTable[94] = -1;
    Base64Decoder.decodeTable[95] = -1;
    Base64Decoder.decodeTable[96] = -1;
    // Lowercase 'a' to 'z' (97 to 122) continue at 26 to 51; for example, 'q' at 113 gives 42.
    Base64Decoder.decodeTable[97] = 26;
    Base64Decoder.decodeTable[98] = 27;
    Base64Decoder.decodeTable[99] = 28;
    Base64Decoder.decodeTable[100] = 29;
    Base64Decoder.decodeTable[101] = 30;
    Base64Decoder.decodeTable[102] = 31;
    Base64Decoder.decodeTable[103] = 32;
    Base64Decoder.decodeTable[104] = 33;
    Base64Decoder.decodeTable[105] = 34;
    Base64Decoder.decodeTable[106] = 35;
    Base64Decoder.decodeTable[107] = 36;
    Base64Decoder.decodeTable[108] = 37;
    Base64Decoder.decodeTable[109] = 38;
    Base64Decoder.decodeTable[110] = 39;
    Base64Decoder.decodeTable[111] = 40;
    Base64Decoder.decodeTable[112] = 41;
    Base64Decoder.decodeTable[113] = 42;
    Base64Decoder.decodeTable[114] = 43;
    Base64Decoder.decodeTable[115] = 44;
    Base64Decoder.decodeTable[116] = 45;
    Base64Decoder.decodeTable[117] = 46;
    Base64Decoder.decodeTable[118] = 47;
    Base64Decoder.decodeTable[119] = 48;
    Base64Decoder.decodeTable[120] = 49;
    Base64Decoder.decodeTable[121] = 50;
    Base64Decoder.decodeTable[122] = 51;
    // Codes 123 to 127 are invalid, and no code above 127 has an entry.
    Base64Decoder.decodeTable[123] = -1;
    Base64Decoder.decodeTable[124] = -1;
    Base64Decoder.decodeTable[125] = -1;
    Base64Decoder.decodeTable[126] = -1;
    Base64Decoder.decodeTable[127] = -1;
    Base64Decoder.location = "";
    Base64Decoder.hp = "";
  }
  
  public static void clears() {
    // After this, any lookup in decodeTable throws NullPointerException until cinitclone runs
    // again.
    Base64Decoder.decodeTable = null;
    Base64Decoder.location = null;
    Base64Decoder.hp = null;
  }
}
