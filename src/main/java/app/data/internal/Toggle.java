/*
 * Switch that reports whether it is enabled and can be reset.
 */
package app.data.internal;

public interface Toggle
{
    public abstract boolean isEnabled();

    public abstract void reset();
}
