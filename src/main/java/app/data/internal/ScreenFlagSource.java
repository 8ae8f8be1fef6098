package app.data.internal;

/*
Screen flag source.
 */
public interface ScreenFlagSource {

    public void logScreenView();

    //Checks if manual screen view logging is enabled.
    public boolean isManualScreenViewLogging();

    //Checks if automatic reporting is disabled.
    public boolean isAutomaticReportingDisabled();
}
