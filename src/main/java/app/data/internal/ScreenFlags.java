/*
 * Exposes two boolean screen-reporting flags. Both are created once in the static block from the
 * default flag source, each defaulting to true. Each getter unboxes the flag's current value, and
 * logScreenView does nothing.
 */
package app.data.internal;

/*
Screen flag values.
 */
public final class ScreenFlags implements ScreenFlagSource {
    public static final Flag manualScreenViewLogging;
    public static final Flag automaticReportingDisabled;
    static {
        // A single factory creates both flags, so they share the same default source.
        FlagFactory builder = new FlagFactory(FlagSources.defaultSource());
        manualScreenViewLogging = (Flag) builder.getBooleanFlag("measurement.sdk.screen.manual_screen_view_logging", true);
        automaticReportingDisabled = (Flag) builder.getBooleanFlag("measurement.sdk.screen.disabling_automatic_reporting", true);
    }

    @Override
    public final void logScreenView() {

    }

    @Override
    public final boolean isManualScreenViewLogging() {
        return ((Boolean) manualScreenViewLogging.get()).booleanValue();
    }

    @Override
    public final boolean isAutomaticReportingDisabled() {
        return ((Boolean) automaticReportingDisabled.get()).booleanValue();
    }
}
