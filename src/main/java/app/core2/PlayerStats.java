/*
 * On class load, registers id 5 with Static and fills decodeTable and the two text fields; clears
 * nulls them again, and calling cinitclone rebuilds them.
 */
package app.core2;

public class PlayerStats extends Base {

	static {
		Static.regClass(5);
		cinitclone();
	}

	public static void cinitclone() {
		// Base64 decoding table: character code -> 6-bit value, -1 for invalid characters
		byte base64input[] = new byte[0x80];
		for (int i = 0; i < base64input.length; i++)
			base64input[i] = -1;
		for (int i = 'A'; i <= 'Z'; i++)
			base64input[i] = (byte) (i - 'A');
		// Lowercase starts at '\032', which is 26, and digits at '4', which is 52; '>' and '?'
		// below are 62 and 63.
		for (int i = 'a'; i <= 'z'; i++)
			base64input[i] = (byte) ('\032' + (i - 'a'));
		for (int i = '0'; i <= '9'; i++)
			base64input[i] = (byte) ('4' + (i - '0'));
		base64input['+'] = '>';
		base64input['/'] = '?';
		decodeTable = base64input;
		textValue = "";
		textOther = "";
	}

	public static void clears() {
		decodeTable = null;
		textValue = null;
		textOther = null;
	}

	public static byte decodeTable[];
	public static String textValue;
	public static String textOther;
}
