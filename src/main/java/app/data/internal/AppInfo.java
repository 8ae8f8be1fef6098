/*
 * Holds network and device sub-messages, a debug-mode switch and an app name, and records which of
 * them are present in bitField: bit 1 is network, 2 is device, 4 is debug mode and 8 is app name.
 * The sub-message getters fall back to their types' default instances rather than returning null.
 * The static block creates the shared default instance and registers it with GeneratedMessage.
 * dynamicMethod hands the generic message code that instance, new instances, builders or schema
 * info.
 */
package app.data.internal;

public final class AppInfo extends GeneratedMessage<AppInfo, AppInfoBuilder> implements ProtoMessage {
    // The default instance of the AppInfo.
    private static final AppInfo DEFAULT_INSTANCE;

    // A bitmap for the fields of the AppInfo.
    private int bitField;

    // The network information of the AppInfo.
    private NetworkInfo network;

    // The device information of the AppInfo.
    private DeviceInfo device;

    // The debug mode of the AppInfo.
    private boolean debugMode;

    // The app name of the AppInfo.
    private String appName = "";

    public static AppInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AppInfo getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    public static void setAppName(AppInfo appInfo, String appName) {
        // Set the presence bit as well as the value, because hasAppName reads bit 8 rather than
        // comparing the string.
        appInfo.bitField |= 8;
        appInfo.appName = appName;
    }

    public final boolean hasNetwork() {
        return (this.bitField & 1) != 0;
    }

    public final NetworkInfo getNetwork() {
        NetworkInfo network = this.network;
        return network == null ? NetworkInfo.getDefaultInstance() : network;
    }

    public final boolean hasDevice() {
        return (this.bitField & 2) != 0;
    }

    public final DeviceInfo getDevice() {
        DeviceInfo device = this.device;
        return device == null ? DeviceInfo.getDefaultInstance() : device;
    }

    public final boolean hasDebugMode() {
        return (this.bitField & 4) != 0;
    }

    /**
     * Returns false whenever the field was never stored, so use hasDebugMode to tell an unset flag
     * from a false one.
     */
    public final boolean isDebugMode() {
        return this.debugMode;
    }

    public final boolean hasAppName() {
        return (this.bitField & 8) != 0;
    }

    public final String getAppName() {
        return this.appName;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Operation codes start at 1. For example, i=1 gives 1 as a byte, i=3 gives schema info,
        // i=4 a new empty AppInfo, i=5 a new builder and i=6 the default instance, while i=2 and
        // any unknown code give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = new Object[5];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = "";
                objArr[3] = "";
                objArr[4] = "";
                return new RawSchemaInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new AppInfo();
            case 4:
                return new AppInfoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        // The object is stored in DEFAULT_INSTANCE before it is registered, so both static getters
        // return exactly the registered instance.
        AppInfo defaultInstance = new AppInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(AppInfo.class, defaultInstance);
    }
}
