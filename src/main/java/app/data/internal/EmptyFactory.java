package app.data.internal;

/*
A factory implementation that does not support any message types.
 */
public final class EmptyFactory implements InfoFactory {
    // Indicates whether the given type is supported, always returning false.
    @Override
    public final boolean isSupported(Class<?> cls) {
        return false;
    }

    /*
    Never called, since no type is supported.

    @param cls the type of the message.
     */
    @Override
    public final SchemaInfo messageInfoFor(Class<?> cls) {
        throw new IllegalStateException("This should never be called.");
    }
}
