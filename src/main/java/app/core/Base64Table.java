/*
 * Holds the static lookup table for decoding Base64 characters plus two text buffers, all set up
 * by cinitclone and dropped by clears. The static initializer registers id 5 with Static and fills
 * the table at once, so it is ready as soon as the class loads. The table is indexed by a
 * character's code, and callers must keep indexes below 128.
 */
package app.core;

import app.botmenu.Static;

public class Base64Table extends BaseHolder {

   // Reverse lookup for the Base64 alphabet; -1 marks characters outside it.
   public static byte[] decodeTable;
   public static String inputText;
   public static String outputText;

   public Base64Table() {
   }

   public static void cinitclone() {
      // Each ASCII code maps to its 6-bit Base64 value; for example 'a' (97) maps to 26 and 'z'
      // (122) to 51.
      decodeTable = new byte[128];
      decodeTable[0] = -1;
      decodeTable[1] = -1;
      decodeTable[2] = -1;
      decodeTable[3] = -1;
      decodeTable[4] = -1;
      decodeTable[5] = -1;
      decodeTable[6] = -1;
      decodeTable[7] = -1;
      decodeTable[8] = -1;
      decodeTable[9] = -1;
      decodeTable[10] = -1;
      decodeTable[11] = -1;
      decodeTable[12] = -1;
      decodeTable[13] = -1;
      decodeTable[14] = -1;
      decodeTable[15] = -1;
      decodeTable[16] = -1;
      decodeTable[17] = -1;
      decodeTable[18] = -1;
      decodeTable[19] = -1;
      decodeTable[20] = -1;
      decodeTable[21] = -1;
      decodeTable[22] = -1;
      decodeTable[23] = -1;
      decodeTable[24] = -1;
      decodeTable[25] = -1;
      decodeTable[26] = -1;
      decodeTable[27] = -1;
      decodeTable[28] = -1;
      decodeTable[29] = -1;
      decodeTable[30] = -1;
      decodeTable[31] = -1;
      decodeTable[32] = -1;
      decodeTable[33] = -1;
      decodeTable[34] = -1;
      decodeTable[35] = -1;
      decodeTable[36] = -1;
      decodeTable[37] = -1;
      decodeTable[38] = -1;
      decodeTable[39] = -1;
      decodeTable[40] = -1;
      decodeTable[41] = -1;
      decodeTable[42] = -1;
      decodeTable[43] = 62;
      decodeTable[44] = -1;
      decodeTable[45] = -1;
      decodeTable[46] = -1;
      decodeTable[47] = 63;
      decodeTable[48] = 52;
      decodeTable[49] = 53;
      decodeTable[50] = 54;
      decodeTable[51] = 55;
      decodeTable[52] = 56;
      decodeTable[53] = 57;
      decodeTable[54] = 58;
      decodeTable[55] = 59;
      decodeTable[56] = 60;
      decodeTable[57] = 61;
      decodeTable[58] = -1;
      decodeTable[59] = -1;
      decodeTable[60] = -1;
      decodeTable[61] = -1;
      decodeTable[62] = -1;
      decodeTable[63] = -1;
      decodeTable[64] = -1;
      // Index 65, 'A', is never assigned and keeps the 0 that a new byte array holds, which is its
      // Base64 value.
      decodeTable[66] = 1;
      decodeTable[67] = 2;
      decodeTable[68] = 3;
      decodeTable[69] = 4;
      decodeTable[70] = 5;
      decodeTable[71] = 6;
      decodeTable[72] = 7;
      decodeTable[73] = 8;
      decodeTable[74] = 9;
      decodeTable[75] = 10;
      decodeTable[76] = 11;
      decodeTable[77] = 12;
      decodeTable[78] = 13;
      decodeTable[79] = 14;
      decodeTable[80] = 15;
      decodeTable[81] = 16;
      decodeTable[82] = 17;
      decodeTable[83] = 18;
      decodeTable[84] = 19;
      decodeTable[85] = 20;
      decodeTable[86] = 21;
      decodeTable[87] = 22;
      decodeTable[88] = 23;
      decodeTable[89] = 24;
      decodeTable[90] = 25;
      decodeTable[91] = -1;
      decodeTable[92] = -1;
      decodeTable[93] = -1;
      decodeTable[94] = -1;
      decodeTable[95] = -1;
      decodeTable[96] = -1;
      decodeTable[97] = 26;
      decodeTable[98] = 27;
      decodeTable[99] = 28;
      decodeTable[100] = 29;
      decodeTable[101] = 30;
      decodeTable[102] = 31;
      decodeTable[103] = 32;
      decodeTable[104] = 33;
      decodeTable[105] = 34;
      decodeTable[106] = 35;
      decodeTable[107] = 36;
      decodeTable[108] = 37;
      decodeTable[109] = 38;
      decodeTable[110] = 39;
      decodeTable[111] = 40;
      decodeTable[112] = 41;
      decodeTable[113] = 42;
      decodeTable[114] = 43;
      decodeTable[115] = 44;
      decodeTable[116] = 45;
      decodeTable[117] = 46;
      decodeTable[118] = 47;
      decodeTable[119] = 48;
      decodeTable[120] = 49;
      decodeTable[121] = 50;
      decodeTable[122] = 51;
      decodeTable[123] = -1;
      decodeTable[124] = -1;
      decodeTable[125] = -1;
      decodeTable[126] = -1;
      decodeTable[127] = -1;
      // The buffers start as empty strings; after clears they are null until cinitclone runs
      // again.
      inputText = "";
      outputText = "";
   }

   public static void clears() {
      // After this call any table lookup throws NullPointerException until cinitclone rebuilds the
      // table.
      decodeTable = null;
      inputText = null;
      outputText = null;
   }

   static {
      Static.regClass(5);
      cinitclone();
   }
}
