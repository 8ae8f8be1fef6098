/*
 * Exposes one shared INSTANCE whose get returns, cast to BooleanProvider, the result of a
 * BooleanProviderImpl wrapped in SupplierWrapper and passed through Suppliers.memoize.
 */
package app.data.internal;

public final class CachedSupplier2 implements Supplier {
    public static final CachedSupplier2 INSTANCE = new CachedSupplier2();
    public final Supplier<BooleanProvider> supplier;

    public CachedSupplier2()
    {
        supplier = Suppliers.memoize(new SupplierWrapper(new BooleanProviderImpl()));
    }

    @Override
    public final Object get()
    {
        return (BooleanProvider)supplier.get();
    }
}
