package app.bot;

import app.core2.Static;

/**
 * Holds a lookup table from ASCII codes to Base64 digit values, plus two string fields that are
 * reset to empty on init and to null on clear.
 */
public class Base64Decoder extends Base {
   public static byte[] decodeTable;
   public static String buffer;
   public static String text;

   // Maps ASCII codes to Base64 digit values; -1 marks characters outside the alphabet.
   public static void cinitclone() {
      // 128 entries cover 7-bit ASCII only. A lookup with a char code of 128 or more throws
      // ArrayIndexOutOfBoundsException rather than returning -1.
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
      // Index 65 is never assigned and keeps the array's default of 0. It therefore reads as digit
      // value 0, not as -1.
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
      // Reset to empty strings rather than null, so code that runs after init can append or
      // compare without a null check.
      buffer = "";
      text = "";
   }

   static {
      // Id 5 must match the case in Static.cinitclones and Static.clears that calls back into this
      // class. Changing one without the other breaks re-init.
      Static.regClass(5);
      cinitclone();
   }

   /**
    * Frees the table. Any decode after this call throws NullPointerException until cinitclone runs
    * again.
    */
   public static void clears() {
      decodeTable = null;
      buffer = null;
      text = null;
   }
}
