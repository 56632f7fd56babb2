/*
 * Declares a single callback method e with no arguments or result.
 */
package events;

public interface EventListener {
    void e();
}
