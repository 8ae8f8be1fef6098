package app.data.internal;

//No-op suppression strategy.
public final class NoOpSuppressionStrategy extends SuppressionStrategy {
    /*
    Ignores the exception to be suppressed.

    @param t The throwable that would suppress the exception.
    @param exception The exception to be suppressed.
     */
    @Override
    public final void addSuppressed(Throwable t, Throwable exception) {
    }
}
