package app.data.internal;

/*
Flag supplier for the measurement module.
 */
public final class MeasurementFlagSupplier implements ValueSupplier {
    public static final MeasurementFlagSupplier INSTANCE = new MeasurementFlagSupplier();
    public final ValueSupplier<MeasurementFlags> delegate;

    /*
    The flag supplier for the measurement module.
     */
    public MeasurementFlagSupplier() {
        MeasurementFlagsImpl flags = new MeasurementFlagsImpl();

        // Supplier that always returns the same flags instance.
        InstanceSupplier instanceSupplier = new InstanceSupplier<>(flags);

        // Memoize the supplier.
        this.delegate = SupplierUtils.memoize(instanceSupplier);
    }

    /*
    Gets the flags.
     */
    @Override
    public final Object get() {
        return (MeasurementFlags) this.delegate.get();
    }
}
