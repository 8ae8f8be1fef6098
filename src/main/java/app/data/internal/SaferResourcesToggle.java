/*
 * Toggle backed by one boolean flag, built once at class load from a FlagFactory with true passed
 * in; isEnabled unboxes that flag's current value and reset does nothing.
 */
package app.data.internal;

public final class SaferResourcesToggle implements Toggle {
    public static final BooleanFlag SAFER_RESOURCES_FLAG;
    
    static {
        SAFER_RESOURCES_FLAG = (BooleanFlag)new FlagFactory(AppContextHolder
                .getContext())
                .getBooleanFlag("measurement.client.safer_resources", true);
    }
    @Override
    public final boolean isEnabled() {
        return (Boolean)SAFER_RESOURCES_FLAG.get();
    }

    @Override
    public final void reset()
    {
    }
}
