package app.data.internal;

/*
Memoized supplier for a Lifecycle instance.
 */
public final class CachedSupplier implements ValueSupplier<Lifecycle> {
    public static final CachedSupplier INSTANCE = new CachedSupplier();
    public final ValueSupplier<Lifecycle> delegate;

    /*
    Initializes the memoized delegate supplier.
     */
    public CachedSupplier() {
        DefaultLifecycle value = new DefaultLifecycle();

        // Supplier that always returns the same instance.
        InstanceSupplier instanceSupplier = new InstanceSupplier<>(value);

        // Memoize the supplier to avoid re-evaluation.
        this.delegate = SupplierUtils.memoize(instanceSupplier);
    }

    // Gets the supplied instance.
    @Override
    public final Lifecycle get() {
        return delegate.get();
    }
}
