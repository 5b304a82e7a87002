/*
 * Pairs a name with an optional value. The byte and boolean constructor arguments are ignored, and
 * the three-argument form leaves value null.
 */
package app.botmenu;

public final class NameValue
{
  public String name;
  public String value;
  
  public NameValue(final byte b, final String name, final boolean b2, final String value) {
    this.name = name;
    this.value = value;
  }
  
  public NameValue(final byte b, final String name, final boolean b2) {
    this.name = name;
    this.value = null;
  }
  
  public NameValue() {
  }
}
