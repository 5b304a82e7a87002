/*
 * Empty class that Base64 extends; it declares no members.
 */
package app.script;

public class Base {
}
