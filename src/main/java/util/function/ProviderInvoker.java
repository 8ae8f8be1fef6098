/*
 * Mapper that casts its input to Scope.Provider and returns the result of invoking its factory.
 */
package util.function;

import function.Mapper;

public final class ProviderInvoker implements Mapper {

    @Override
    public final Object map(final Object provider) {
        return ((Scope.Provider) provider).factory.invoke();
    }
}
