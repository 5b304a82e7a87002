package app.bot;

/**
 * Empty common superclass. It adds no state or behaviour to subclasses.
 */
public class Base {
}
