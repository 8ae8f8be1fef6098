/*
 * Builds a POST that reports this device's hardware, OS, carrier, display and app identity to the
 * compatibility-check endpoint, and maps the JSON reply onto CompatibilityResponse. A Builder is
 * created first from a Context: its constructor looks up the telephony service and snapshots the
 * default display's metrics, and build() later reads both while assembling the request.
 * getDeviceCompatibilityPostParameters fills a nested AppDetails tree from Build constants, those
 * two snapshots and the BarcodeClient's credentials, and Gson turns that tree into the JSON string
 * that becomes the request body. The request's constructor is private, so Builder.build is the way
 * to obtain one.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;

import org.json.JSONException;

import com.google.gson.annotations.SerializedName;
import util.ClientClock;
import com.android.volley.Response;

/**
 * Request whose body is a JSON string prepared by the Builder and fixed for the life of the
 * request; the reply is mapped by Gson alone.
 */
class CompatibilityRequest extends BarcodeBaseRequest<CompatibilityResponse> {

    /**
     * Returned from getBodyContentType, which declares the bytes from getBody to the server as
     * UTF-8 JSON.
     */
    private static final String BODY_CONTENT_TYPE = "application/json;charset=utf-8";
    /**
     * Written into the deviceType field of every payload that getDeviceCompatibilityPostParameters
     * builds.
     */
    private static final String DEVICE_TYPE = "android";
    /**
     * Serialized JSON payload, set once in the constructor and returned by getBody on each call.
     */
    private String mPostParams;

    /**
     * Private, so instances come from Builder.build, which passes a postParams string already
     * produced by getDeviceCompatibilityPostParameters.
     */
    private CompatibilityRequest(final BarcodeClient client, final String postParams, final Response.Listener<CompatibilityResponse> successListener, final Response.ErrorListener errorListener) {
        super(client, successListener, errorListener);

        setMethod(1); // POST
        mPostParams = postParams;
        setUrlPath("engine/api/PointPartner/CompatibilityCheck/20150525");
    }

    @Override
    public byte[] getBody() {
        // Encodes the stored JSON with String.getBytes(), which uses the platform's default
        // charset, each time Volley asks for the body.
        return mPostParams.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return BODY_CONTENT_TYPE;
    }

    @Override
    public CompatibilityResponse parseResponse(final String responseString) throws
            JsonSyntaxException, JSONException, VolleyError {
        // Maps the whole reply onto CompatibilityResponse with a fresh Gson; fields absent from
        // the JSON keep their Java defaults, and malformed JSON surfaces as JsonSyntaxException.
        return new Gson().fromJson(responseString, CompatibilityResponse.class);
    }

    /**
     * Collects device context once and turns it into request payloads; it must be constructed
     * before build is called, because getDeviceCompatibilityPostParameters reads the
     * telephonyManager and metrics that the constructor sets.
     */
    public static class Builder {

        private Context mContext;
        /**
         * Static, so it is shared by every Builder: each new Builder replaces the instance that
         * all the others read when building payloads.
         */
        private static TelephonyManager telephonyManager;
        /**
         * Display metrics captured once in the constructor, so every payload built later from this
         * Builder reports the display as it was at construction, not at build time.
         */
        private DisplayMetrics metrics;

        public Builder(final Context context) {

            mContext = context;

            telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // getMetrics fills the supplied object in place, so metrics must be allocated before
            // the call; it yields the default display's pixel size and density.
            metrics = new DisplayMetrics();
            display.getMetrics(metrics);

        }

        /**
         * Serializes the device and app details for barcodeClient and wraps the resulting string
         * in a new request; each call reads the Build values, carrier names and ClientClock.now()
         * again, so two requests built in turn can differ in clientClock.
         */
        public CompatibilityRequest build(final BarcodeClient barcodeClient, final Response.Listener<CompatibilityResponse> successListener, final Response.ErrorListener errorListener) {
            return new CompatibilityRequest(barcodeClient, getDeviceCompatibilityPostParameters(barcodeClient), successListener, errorListener);
        }

        public String getDeviceCompatibilityPostParameters(final BarcodeClient barcodeClient) {
            DeviceModelInfo model = new DeviceModelInfo();
            model.setBrand(Build.BRAND);
            model.setManufacturer(Build.MANUFACTURER);
            model.setDevice(Build.DEVICE);
            model.setDisplay(Build.DISPLAY);
            model.setModel(Build.MODEL);
            model.setProduct(Build.PRODUCT);

            DeviceOSInfo os = new DeviceOSInfo();
            os.setRelease(Build.VERSION.RELEASE);
            // SDK_INT is an int and goes out as a JSON number, while RELEASE is the user-visible
            // version text.
            os.setSdk(Build.VERSION.SDK_INT);

            DeviceCarrierInfo carrier = new DeviceCarrierInfo();
            // The operator name describes the network currently registered, while mccmnc comes
            // from the SIM, so the two can name different operators when roaming; both are read
            // through the shared static manager.
            carrier.setName(telephonyManager.getNetworkOperatorName());
            carrier.setMccmnc(telephonyManager.getSimOperator());

            DeviceDisplayInfo displayInfo = new DeviceDisplayInfo();
            // Pixel sizes and densities come from the snapshot taken in the constructor; xdpi and
            // ydpi are floats and keep their fractions in the JSON.
            displayInfo.setWidthpx(metrics.widthPixels);
            displayInfo.setHeightpx(metrics.heightPixels);
            displayInfo.setDensityDpi(metrics.densityDpi);
            displayInfo.setXdpi(metrics.xdpi);
            displayInfo.setYdpi(metrics.ydpi);

            AppDetails appDetails = new AppDetails();
            // Credentials and identity are read from the BarcodeClient passed in, so the payload
            // reflects that client's state at build time, including its current access token.
            appDetails.setAccess_token(barcodeClient.getAccessToken());
            appDetails.setAppId(barcodeClient.getAppId());
            appDetails.setAppVer(barcodeClient.getAppVersion());
            appDetails.setAppKey(barcodeClient.getAppKey());
            // getStaging() feeds isTest, which is serialized as a JSON true or false.
            appDetails.setIsTest(barcodeClient.getStaging());
            appDetails.setDeviceType(DEVICE_TYPE);
            appDetails.setClientClock(ClientClock.now());
            appDetails.setClientAppInstallationId(barcodeClient.getAppInstallationId());
            appDetails.setBarcodeSdkVersion("2.4.0");
            appDetails.setDeviceModelInfo(model);
            appDetails.setDeviceOSInfo(os);
            appDetails.setDeviceCarrierInfo(carrier);
            appDetails.setDeviceDisplayInfo(displayInfo);

            // Gson with default settings takes field names only from the @SerializedName keys and
            // leaves null fields out of the output.
            String postParameters = new Gson().toJson(appDetails);

            return postParameters;
        }

        /**
         * Root of the JSON payload; getDeviceCompatibilityPostParameters writes it through the
         * private setters, which the enclosing class may call, and Gson reads the fields by
         * reflection rather than through the getters.
         */
        public class AppDetails {

            private
            @SerializedName("access_token")
            String access_token;
            private
            @SerializedName("appId")
            String appId;
            private
            @SerializedName("appKey")
            String appKey;
            /**
             * Held as an int, so the app version is serialized as a JSON number, e.g. 12, not as
             * the string "12".
             */
            private
            @SerializedName("appVer")
            int appVer;
            private
            @SerializedName("isTest")
            boolean isTest;
            /**
             * Always DEVICE_TYPE in payloads built by getDeviceCompatibilityPostParameters.
             */
            private
            @SerializedName("deviceType")
            String deviceType;
            /**
             * Text from ClientClock.now(), taken when the payload is built rather than when the
             * request is sent.
             */
            private
            @SerializedName("clientClock")
            String clientClock;
            private
            @SerializedName("clientAppInstallationId")
            String clientAppInstallationId;
            private
            @SerializedName("barcodeSdkVersion")
            String barcodeSdkVersion;
            private
            @SerializedName("deviceModelInfo")
            DeviceModelInfo deviceModelInfo;
            private
            @SerializedName("deviceOSInfo")
            DeviceOSInfo deviceOSInfo;
            private
            @SerializedName("deviceCarrierInfo")
            DeviceCarrierInfo deviceCarrierInfo;
            private
            @SerializedName("deviceDisplayInfo")
            DeviceDisplayInfo deviceDisplayInfo;

            /**
             * Private constructor: instances are created within CompatibilityRequest, here by
             * getDeviceCompatibilityPostParameters.
             */
            private AppDetails() {
            }

            private String getAccess_token() {
                return access_token;
            }

            private void setAccess_token(String access_token) {
                this.access_token = access_token;
            }

            private String getAppId() {
                return appId;
            }

            private void setAppId(String appId) {
                this.appId = appId;
            }

            private String getAppKey() {
                return appKey;
            }

            private void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            private int getAppVer() {
                return appVer;
            }

            private void setAppVer(int appVer) {
                this.appVer = appVer;
            }

            private boolean getIsTest() {
                return isTest;
            }

            private void setIsTest(boolean isTest) {
                this.isTest = isTest;
            }

            private String getDeviceType() {
                return deviceType;
            }

            private void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            private String getClientClock() {
                return clientClock;
            }

            private void setClientClock(String clientClock) {
                this.clientClock = clientClock;
            }

            private String getClientAppInstallationId() {
                return clientAppInstallationId;
            }

            private void setClientAppInstallationId(String clientAppInstallationId) {
                this.clientAppInstallationId = clientAppInstallationId;
            }

            private String getBarcodeSdkVersion() {
                return barcodeSdkVersion;
            }

            private void setBarcodeSdkVersion(String barcodeSdkVersion) {
                this.barcodeSdkVersion = barcodeSdkVersion;
            }

            private DeviceModelInfo getDeviceModelInfo() {
                return deviceModelInfo;
            }

            private void setDeviceModelInfo(DeviceModelInfo deviceModelInfo) {
                this.deviceModelInfo = deviceModelInfo;
            }

            private DeviceOSInfo getDeviceOSInfo() {
                return deviceOSInfo;
            }

            private void setDeviceOSInfo(DeviceOSInfo deviceOSInfo) {
                this.deviceOSInfo = deviceOSInfo;
            }

            private DeviceCarrierInfo getDeviceCarrierInfo() {
                return deviceCarrierInfo;
            }

            private void setDeviceCarrierInfo(DeviceCarrierInfo deviceCarrierInfo) {
                this.deviceCarrierInfo = deviceCarrierInfo;
            }

            private DeviceDisplayInfo getDeviceDisplayInfo() {
                return deviceDisplayInfo;
            }

            private void setDeviceDisplayInfo(DeviceDisplayInfo deviceDisplayInfo) {
                this.deviceDisplayInfo = deviceDisplayInfo;
            }
        }

        /**
         * Build identity of the handset, copied verbatim from android.os.Build and nested under
         * the deviceModelInfo key.
         */
        public class DeviceModelInfo {
            private
            @SerializedName("brand")
            String brand;
            private
            @SerializedName("manufacturer")
            String manufacturer;
            private
            @SerializedName("device")
            String device;
            private
            @SerializedName("display")
            String display;
            private
            @SerializedName("model")
            String model;
            private
            @SerializedName("product")
            String product;
            private
            @SerializedName("release")
            String release;
            private
            @SerializedName("sdk")
            String sdk;

            private DeviceModelInfo() {
            }

            private String getBrand() {
                return brand;
            }

            private void setBrand(String brand) {
                this.brand = brand;
            }

            private String getManufacturer() {
                return manufacturer;
            }

            private void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            private String getDevice() {
                return device;
            }

            private void setDevice(String device) {
                this.device = device;
            }

            private String getDisplay() {
                return display;
            }

            private void setDisplay(String display) {
                this.display = display;
            }

            private String getModel() {
                return model;
            }

            private void setModel(String model) {
                this.model = model;
            }

            private String getProduct() {
                return product;
            }

            private void setProduct(String product) {
                this.product = product;
            }

            private String getRelease() {
                return release;
            }

            private void setRelease(String release) {
                this.release = release;
            }

            private String getSdk() {
                return sdk;
            }

            private void setSdk(String sdk) {
                this.sdk = sdk;
            }
        }

        /**
         * Operating-system version nested under deviceOSInfo; sdk is numeric, e.g. 22, while
         * release is text such as "5.1".
         */
        public class DeviceOSInfo {
            private
            @SerializedName("release")
            String release;
            private
            @SerializedName("sdk")
            int sdk;

            private DeviceOSInfo() {
            }

            private String getRelease() {
                return release;
            }

            private void setRelease(String release) {
                this.release = release;
            }

            private int getSdk() {
                return sdk;
            }

            private void setSdk(int sdk) {
                this.sdk = sdk;
            }
        }

        /**
         * Carrier identity nested under deviceCarrierInfo; mccmnc holds the SIM's mobile country
         * code followed by its network code as one digit string.
         */
        public class DeviceCarrierInfo {
            private
            @SerializedName("name")
            String name;
            private
            @SerializedName("mccmnc")
            String mccmnc;

            private DeviceCarrierInfo() {
            }

            private String getName() {
                return name;
            }

            private void setName(String name) {
                this.name = name;
            }

            private String getMccmnc() {
                return mccmnc;
            }

            private void setMccmnc(String mccmnc) {
                this.mccmnc = mccmnc;
            }
        }

        /**
         * Screen geometry nested under deviceDisplayInfo: pixel width and height, the density
         * bucket densityDpi, and the measured xdpi and ydpi, which can differ from that bucket.
         */
        public class DeviceDisplayInfo {
            private
            @SerializedName("widthpx")
            int widthpx;
            private
            @SerializedName("heightpx")
            int heightpx;
            private
            @SerializedName("densityDpi")
            int densityDpi;
            private
            @SerializedName("xdpi")
            float xdpi;
            private
            @SerializedName("ydpi")
            float ydpi;

            private DeviceDisplayInfo() {
            }

            private int getWidthpx() {
                return widthpx;
            }

            private void setWidthpx(int widthpx) {
                this.widthpx = widthpx;
            }

            private int getHeightpx() {
                return heightpx;
            }

            private void setHeightpx(int heightpx) {
                this.heightpx = heightpx;
            }

            private int getDensityDpi() {
                return densityDpi;
            }

            private void setDensityDpi(int densityDpi) {
                this.densityDpi = densityDpi;
            }

            private float getXdpi() {
                return xdpi;
            }

            private void setXdpi(float xdpi) {
                this.xdpi = xdpi;
            }

            private float getYdpi() {
                return ydpi;
            }

            private void setYdpi(float ydpi) {
                this.ydpi = ydpi;
            }
        }
    }

}
