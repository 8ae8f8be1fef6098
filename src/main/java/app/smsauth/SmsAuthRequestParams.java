/*
 * Immutable set of the credentials and device id sent with SMS-auth requests, copied field by
 * field from a mutable ParamsBuilder. SmsAuthSdkImpl.createClient checks all four fields for null
 * before constructing it.
 */
package app.smsauth;

public final class SmsAuthRequestParams {

    public static final class ParamsBuilder {
        public String appId = null;
        public String appKey = null;
        public String deviceId;
        public String domain = null;
    }
    public final String appId;
    public final String appKey;
    public final String deviceId;
    public final String domain;

    public SmsAuthRequestParams(ParamsBuilder paramsBuilder) {
        this.domain = paramsBuilder.domain;
        this.appId = paramsBuilder.appId;
        this.appKey = paramsBuilder.appKey;
        this.deviceId = paramsBuilder.deviceId;
    }
}
