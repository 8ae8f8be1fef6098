/*
 * Starts a raw builder from the DeviceInfo default instance. Both constructors do the same thing,
 * and the SupplierUtils argument is ignored.
 */
package app.data.internal;

/*
A builder for DeviceInfo messages.
 */
public final class AppInfoBuilderLite extends GeneratedBuilder {
    public AppInfoBuilderLite() {
        super(DeviceInfo.getDefaultInstanceForBuilder());
    }

    public AppInfoBuilderLite(SupplierUtils unused) {
        super(DeviceInfo.getDefaultInstanceForBuilder());
    }
}
