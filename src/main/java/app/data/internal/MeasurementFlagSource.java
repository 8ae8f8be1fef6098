package app.data.internal;

/*
Flag value source for the measurement module.
 */
public final class MeasurementFlagSource implements ParamValidationFlags {
    // The flag.
    public static final Flag FLAG = (Flag) new FlagFactory(FlagSources.defaultSource()).getBooleanFlag("measurement.sdk.collection.validate_param_names_alphabetical", true);

    // Gets the flag value.
    @Override
    public final boolean isEnabled() {
        return ((Boolean) FLAG.get()).booleanValue();
    }
}
