/*
 * Supplies a single boolean on demand through get, without arguments.
 */
package app.data.internal;

public interface BooleanProvider
{
    public abstract boolean get();
}
