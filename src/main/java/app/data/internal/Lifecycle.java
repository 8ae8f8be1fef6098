/*
 * Contract for something that can be started and asked whether it is active.
 */
package app.data.internal;

public interface Lifecycle {
    void start();

    boolean isActive();
}
