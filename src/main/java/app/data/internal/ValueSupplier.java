/*
 * Exposes one shared INSTANCE whose get returns, cast to ValueHolder, the result of a
 * ValueHolderProvider wrapped in SupplierWrapper and passed through Suppliers.memoize.
 */
package app.data.internal;

public final class ValueSupplier implements Supplier {
    public static final ValueSupplier INSTANCE = new ValueSupplier();
    public final Supplier<ValueHolder> supplier;

    public ValueSupplier()
    {
        supplier = Suppliers.memoize(new SupplierWrapper(new ValueHolderProvider()));
    }

    @Override
    public final Object get()
    {
        return (ValueHolder)supplier.get();
    }
}
