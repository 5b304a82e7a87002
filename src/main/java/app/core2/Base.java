/*
 * Empty class with only a no-argument constructor; PlayerStats extends it.
 */
package app.core2;

public class Base {

    public Base() {
    }
}
