/*
 * Unit of work that acts on a MenuCanvas session.
 */
package app.core;

public interface Task {
    void perform(MenuCanvas session);
}
