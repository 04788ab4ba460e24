/*
 * Declares a class with no fields or methods of its own.
 */
package app.util.misc;

public class EmptyMarker {
}
