/*
 * Empty class with no members; Base64Decoder extends it.
 */
package app.botmenu;

public class Base
{
}
