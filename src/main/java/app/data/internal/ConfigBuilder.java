/*
 * Builds CustomerFetchFlow messages. setResponseTransform copies the instance first when it has
 * already been built, then stores the enum's number. build returns the error-recovery sub-message
 * of the current instance.
 */
package app.data.internal;

/*
Provides a builder for CustomerFetchFlow instances.
 */
public final class ConfigBuilder extends GeneratedBuilder<CustomerFetchFlow, ConfigBuilder> {
    public ConfigBuilder() {
        super(CustomerFetchFlow.getDefaultInstance());
    }

    public final ConfigBuilder setResponseTransform(ResponseTransformFlow responseTransformFlow) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        CustomerFetchFlow.setResponseTransform(this.instance, responseTransformFlow.getNumber());
        return this;
    }

    public ConfigBuilder(SupplierUtils unused) {
        super(CustomerFetchFlow.getDefaultInstance());
    }

    public final ErrorRecoveryFlow build() {
        return instance.getErrorRecovery();
    }

}
