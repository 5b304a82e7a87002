/*
 * Defines one unit of bot work: execute receives the canvas, and the implementations here reach
 * its game client through it.
 */
package app.botmenu;

public interface Task
{
    public abstract void execute(BotMenuCanvas canvas);
}
