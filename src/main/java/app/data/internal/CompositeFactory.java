package app.data.internal;

/*
Composite factory that uses a sequence of sub-factories. Each sub-factory is queried to determine if it supports
a given message type.
 */
public final class CompositeFactory implements InfoFactory {
    public final InfoFactory[] factories;

    /*
    Create a CompositeFactory with the specified factories.

    @param factories the sub-factories to use
     */
    public CompositeFactory(InfoFactory... factories) {
        this.factories = factories;
    }

    /*
    Checks if either of the first two sub-factories supports the specified type.

    @param cls the message type to check
    @return true if a sub-factory supports the type, false otherwise
     */
    @Override
    public final boolean isSupported(Class<?> cls) {
        InfoFactory[] factories = this.factories;
        for (int i = 0; i < 2; i++) {
            if (factories[i].isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    /*
    Gets the message info for the specified type.

    @param cls the message type to get info for
    @return the message info
    @throws UnsupportedOperationException if no factory supports the specified type
     */
    @Override
    public final SchemaInfo messageInfoFor(Class<?> cls) {
        InfoFactory[] factories = this.factories;
        for (int i = 0; i < 2; i++) {
            InfoFactory factory = factories[i];
            if (factory.isSupported(cls)) {
                return factory.messageInfoFor(cls);
            }
        }
        String name = cls.getName();
        throw new UnsupportedOperationException(name.length() != 0 ? "No factory is available for message type: ".concat(name) : new String(
            "No factory is available for message type: "));
    }
}
