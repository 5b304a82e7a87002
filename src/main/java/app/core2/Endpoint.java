/*
 * Holds two public strings; the byte and boolean constructor arguments are ignored, and the
 * three-argument form leaves secondary null.
 */
package app.core2;

public final class Endpoint {

	public Endpoint() {
	}

	public Endpoint(byte byte0, String s, boolean flag) {
		primary = s;
		secondary = null;
	}

	public Endpoint(byte byte0, String s, boolean flag, String s1) {
		primary = s;
		secondary = s1;
	}

	public String primary;
	public String secondary;
}
