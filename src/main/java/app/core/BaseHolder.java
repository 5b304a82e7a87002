/*
 * Empty base class with only a no-argument constructor, extended by Base64Table.
 */
package app.core;

public class BaseHolder {

   public BaseHolder() {
   }
}
