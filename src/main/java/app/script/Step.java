/*
 * Unit of scripted work run against a MenuCanvas, for example by StepTask.
 */
package app.script;

public interface Step {
    void execute(MenuCanvas canvas);
}
