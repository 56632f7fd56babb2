/*
 * Declares an empty interface with no methods of its own.
 */
package app.state;

public interface StateListener {
}
