/*
 * Starts from the shared AppInfo default instance. The second constructor ignores its argument and
 * is the one AppInfo.dynamicMethod calls with null.
 */
package app.data.internal;

public final class AppInfoBuilder extends GeneratedBuilder<AppInfo, AppInfoBuilder> {
    /*
    Initializes an empty AppInfoBuilder instance.
     */
    public AppInfoBuilder() {
        super(AppInfo.getDefaultInstanceForBuilder());
    }

    public AppInfoBuilder(BuilderMarker unused) {
        super(AppInfo.getDefaultInstanceForBuilder());
    }
}
