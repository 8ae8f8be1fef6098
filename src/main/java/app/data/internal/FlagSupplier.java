/*
 * Holds one FeatureFlagsImpl for the process. It is created once in the constructor, wrapped in an
 * InstanceSupplier and memoized, and get returns it cast to FeatureFlags.
 */
package app.data.internal;

public final class FlagSupplier implements ValueSupplier {
    public static final FlagSupplier INSTANCE = new FlagSupplier();
    public final ValueSupplier<FeatureFlags> delegate;

    /*
    Supplies a memoized FeatureFlags instance.
     */
    public FlagSupplier() {
        FeatureFlagsImpl flags = new FeatureFlagsImpl();
        InstanceSupplier instanceSupplier = new InstanceSupplier<>(flags);
        this.delegate = SupplierUtils.memoize(instanceSupplier);
    }

    @Override
    public final Object get() {
        return (FeatureFlags) this.delegate.get();
    }
}
