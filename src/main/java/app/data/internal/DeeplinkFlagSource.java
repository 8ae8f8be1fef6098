package app.data.internal;

/*
A BooleanFlag implementation for the deeplink flag.
 */
public final class DeeplinkFlagSource implements BooleanFlag {
    public static final Flag FLAG = (Flag) new FlagFactory(FlagSources.defaultSource()).getBooleanFlag("measurement.sdk.collection.retrieve_deeplink_from_bow_2", true);

    /*
    Retrieves the current value of the deeplink flag.
    @return true if the deeplink flag is enabled, false otherwise.
     */
    @Override
    public final boolean isEnabled() {
        return ((Boolean) FLAG.get()).booleanValue();
    }
}
