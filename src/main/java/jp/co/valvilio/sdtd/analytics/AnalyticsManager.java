/*
 * Turns named app events into flat analytics records, stores them in a local database table, and
 * sends the stored rows to a server in batches. accept picks the fields for each event name, adds
 * device, network, session and app data, serialises the map to JSON with Gson and hands it to the
 * executor. storeEvent runs on that pool: it inserts the row unless the table is full, then calls
 * flushPendingEvents. flushPendingEvents either schedules a delayed FlushTask or reads every
 * pending row and queues one request on the Volley queue. The constructor does not set appContext,
 * gson, database or requestQueue, so they must be assigned before any event arrives, and the
 * shared flushing flag and lastPageId live on the single INSTANCE.
 */
package jp.co.valvilio.sdtd.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;

import com.android.volley.RequestQueue;

import dates.DateUtils;
import network.NetworkState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all state for one process through INSTANCE, so every event shares the same page referrer,
 * flush flag and database.
 */
public final class AnalyticsManager implements RequestFilter {
    public static final AnalyticsManager INSTANCE = new AnalyticsManager();
    public Context appContext;
    public NetworkState networkState;
    public long accountId;
    public EventDatabase database;
    /**
     * Rows read from the database for the current send; they are rebuilt from the table on each
     * immediate flush.
     */
    public ArrayList<String> pendingEvents;
    public long applicationId;
    public Gson gson;
    public ExecutorService executor;
    public RequestQueue requestQueue;
    public boolean offlineMode;
    public boolean debugEnabled;
    /**
     * Set while a flush is scheduled or a request is in flight, so later calls to
     * flushPendingEvents return at once. It is cleared in this class only when an immediate flush
     * finds nothing pending.
     */
    public boolean flushing;
    /**
     * Page id of the last "_rem_visit" event, sent as "ref" on the next visit so consecutive page
     * views form a chain.
     */
    public String lastPageId;
    /**
     * Delay that storeEvent passes to flushPendingEvents after each insert.
     */
    public DispatchDelay defaultSettings;

    /**
     * Sets the default ids, a pool of ten worker threads for storeEvent, and the flags to false,
     * and leaves the context and transport fields for the caller to fill.
     */
    public AnalyticsManager() {
        accountId = 477L;
        applicationId = 1L;
        executor = Executors.newFixedThreadPool(10);
        offlineMode = false;
        debugEnabled = false;
        flushing = false;
        lastPageId = null;
        defaultSettings = DispatchDelay.ONE_MINUTE;
    }

    /**
     * Builds one analytics record for the event and returns true once it is queued for storage. It
     * returns false, and stores nothing, for a name that matches no case and starts with neither
     * "rat." nor "_". The IllegalStateException checks run only after the whole map has been built
     * and serialised.
     */
    @Override
    public final boolean accept(AnalyticsConfig.Event event, AnalyticsConfig.EventContext eventContext) {
        // Raw map of top-level fields; event-specific extras go into customData and end up nested
        // under "cp".
        HashMap analytics = new HashMap();
        Date now = new Date();
        analytics.put("etype", event.name);
        Map customData = null;
        // Set only in the default branch, to tell a recognised prefix apart from an unknown name.
        boolean handled = false;
        String method = "";
        // Each known name sets "etype", usually to the same name, and may fill customData from the
        // event params or the event context.
        switch (event.name) {
            case "_rem_init_launch": {
                analytics.put("etype", "_rem_init_launch");
                break;
            }
            case "_rem_launch": {
                analytics.put("etype", "_rem_launch");
                HashMap launchData = new HashMap();
                // Day counts come from DateUtils using the first and last launch dates kept in the
                // event context, measured up to now.
                launchData.put("days_since_first_use", DateUtils.daysBetween(eventContext.firstLaunchDate, now));
                launchData.put("days_since_last_use", DateUtils.daysBetween(eventContext.lastLaunchDate, now));
                customData = launchData;
                break;
            }
            case "_rem_visit": {
                analytics.put("etype", "pv");
                // A visit without a "page_id" param leaves page_id null, and requireNonNull then
                // throws, so every visit must carry a page id.
                String page_id = null;
                if (event.params != null) {
                    page_id = (String) event.params.get("page_id");
                }
                Objects.requireNonNull(page_id);
                analytics.put("pgn", page_id);
                // The first visit has no "ref". Later ones name the page before, so visiting A
                // then B sends B with ref A.
                if (this.lastPageId != null) {
                    analytics.put("ref", this.lastPageId);
                }
                this.lastPageId = page_id;
                customData = new HashMap();
                // The context source goes into "cp" as "ref_type", next to the page name kept at
                // the top level.
                customData.put("ref_type", eventContext.source);
                break;
            }
            case "_rem_login": {
                analytics.put("etype", "_rem_login");
                // A login type of 0 sends no "cp" block; 1 and 2 map to the method names below.
                if (eventContext.loginType != 0) {
                    HashMap loginData = new HashMap();
                    switch (eventContext.loginType) {
                        case 1:
                            method = "password";
                            break;
                        case 2:
                            method = "one_tap_login";
                            break;
                        default:
                            throw null;
                    }
                    loginData.put("login_method", method);
                    customData = loginData;
                    break;
                }
                break;
            }
            case "_rem_logout": {
                analytics.put("etype", "_rem_logout");
                // Same pattern as login: mode 0 sends no "cp", 1 and 2 name the logout scope.
                if (eventContext.loginMode != 0) {
                    HashMap logoutData = new HashMap();
                    switch (eventContext.loginMode) {
                        case 1:
                            method = "single";
                            break;
                        case 2:
                            method = "all";
                            break;
                        default:
                            throw null;
                    }
                    logoutData.put("logout_method", method);
                    customData = logoutData;
                    break;
                }
                break;
            }
            case "_rem_update": {
                analytics.put("etype", "_rem_update");
                HashMap updateData = new HashMap();
                updateData.put("previous_version", eventContext.appVersion);
                updateData.put("launches_since_last_upgrade", eventContext.launchCount);
                updateData.put("days_since_last_upgrade", DateUtils.daysBetween(eventContext.lastUpdateDate, now));
                customData = updateData;
                break;
            }
            case "_rem_discover_discoverpreview_redirect": {
                analytics.put("etype", "_rem_discover_discoverpreview_redirect");
                // With params present, "cp" is sent even if it is empty when neither key exists;
                // without params there is no "cp".
                if (event.params != null) {
                    HashMap redirectData = new HashMap();
                    if (event.params.containsKey("prApp")) {
                        redirectData.put("prApp", event.params.get("prApp"));
                    }
                    if (event.params.containsKey("prStoreUrl")) {
                        redirectData.put("prStoreUrl", event.params.get("prStoreUrl"));
                    }
                    customData = redirectData;
                    break;
                }
                break;
            }
            case "_rem_discover_discoverpage_tap": {
                analytics.put("etype", "_rem_discover_discoverpage_tap");
                if (event.params != null && event.params.containsKey("prApp")) {
                    HashMap tapData = new HashMap();
                    tapData.put("prApp", event.params.get("prApp"));
                    customData = tapData;
                    break;
                }
                break;
            }
            case "_rem_discover_discoverpreview_tap": {
                analytics.put("etype", "_rem_discover_discoverpreview_tap");
                if (event.params != null && event.params.containsKey("prApp")) {
                    HashMap tapData2 = new HashMap();
                    tapData2.put("prApp", event.params.get("prApp"));
                    customData = tapData2;
                    break;
                }
                break;
            }
            case "_rem_discover_discoverpage_redirect": {
                analytics.put("etype", "_rem_discover_discoverpage_redirect");
                if (event.params != null) {
                    HashMap redirectData2 = new HashMap();
                    if (event.params.containsKey("prApp")) {
                        redirectData2.put("prApp", event.params.get("prApp"));
                    }
                    if (event.params.containsKey("prStoreUrl")) {
                        redirectData2.put("prStoreUrl", event.params.get("prStoreUrl"));
                    }
                    customData = redirectData2;
                    break;
                }
                break;
            }
            case "_rem_discover_discoverpage_visit": {
                analytics.put("etype", "_rem_discover_discoverpage_visit");
                break;
            }
            case "_rem_discover_discoverpreview_visit": {
                analytics.put("etype", "_rem_discover_discoverpreview_visit");
                break;
            }
            case "_rem_end_session": {
                analytics.put("etype", "_rem_end_session");
                break;
            }
            case "_rem_install": {
                analytics.put("etype", "_rem_install");
                // When a "sdk__version" string resource exists, sdk_info is just "sdk/" plus it;
                // otherwise each module's version resource found is appended in this fixed order.
                HashMap sdkData = new HashMap();
                Context context = this.appContext;
                String sdkVersion = getModuleVersion(context, "sdk");
                String sdkInfo;
                if (sdkVersion != null) {
                    sdkInfo = "sdk/".concat(sdkVersion);
                } else {
                    // Only the first module, "analytics", is written without the "; " prefix. With
                    // only analytics 2.0 and push 3.1 present the result is "analytics/2.0;
                    // push/3.1", and with none of them it is an empty string.
                    StringBuffer buffer = new StringBuffer();
                    String version = getModuleVersion(context, "analytics");
                    if (version != null) {
                        buffer.append("analytics/".concat(version));
                    }
                    version = getModuleVersion(context, "user");
                    if (version != null) {
                        buffer.append("; user/".concat(version));
                    }
                    version = getModuleVersion(context, "push");
                    if (version != null) {
                        buffer.append("; push/".concat(version));
                    }
                    version = getModuleVersion(context, "ping");
                    if (version != null) {
                        buffer.append("; ping/".concat(version));
                    }
                    version = getModuleVersion(context, "discover");
                    if (version != null) {
                        buffer.append("; discover/".concat(version));
                    }
                    version = getModuleVersion(context, "feedback");
                    if (version != null) {
                        buffer.append("; feedback/".concat(version));
                    }
                    version = getModuleVersion(context, "mock");
                    if (version != null) {
                        buffer.append("; mock/".concat(version));
                    }
                    version = getModuleVersion(context, "points");
                    if (version != null) {
                        buffer.append("; points/".concat(version));
                    }
                    version = getModuleVersion(context, "contentpush");
                    if (version != null) {
                        buffer.append("; contentpush/".concat(version));
                    }
                    version = getModuleVersion(context, "core");
                    if (version != null) {
                        buffer.append("; core/".concat(version));
                    }
                    version = getModuleVersion(context, "raeengine");
                    if (version != null) {
                        buffer.append("; raeengine/".concat(version));
                    }
                    version = getModuleVersion(context, "raeidinformation");
                    if (version != null) {
                        buffer.append("; raeidinformation/".concat(version));
                    }
                    version = getModuleVersion(context, "raemenberinformation");
                    if (version != null) {
                        buffer.append("; raemenberinformation/".concat(version));
                    }
                    version = getModuleVersion(context, "raepnp");
                    if (version != null) {
                        buffer.append("; raepnp/".concat(version));
                    }
                    version = getModuleVersion(context, "deviceinformation");
                    if (version != null) {
                        buffer.append("; deviceinformation/".concat(version));
                    }
                    sdkInfo = buffer.toString();
                }
                sdkData.put("sdk_info", sdkInfo);
                HashMap appData = new HashMap();
                HashMap propertiesData = new HashMap();
                // Copies every JVM system property name and value into the app info.
                Properties properties = System.getProperties();
                for (String property : properties.stringPropertyNames()) {
                    propertiesData.put(property, properties.getProperty(property));
                }
                appData.put("properties", propertiesData);
                // Lists the toString form of every package the runtime currently knows.
                Package[] packages = Package.getPackages();
                int length = packages.length;
                String[] packageNames = new String[length];
                for (int index = 0; index < length; index++) {
                    packageNames[index] = packages[index].toString();
                }
                appData.put("packages", packageNames);
                HashMap buildData = new HashMap();
                buildData.put("release", Build.VERSION.RELEASE);
                buildData.put("board", Build.BOARD);
                buildData.put("brand", Build.BRAND);
                buildData.put("device", Build.DEVICE);
                buildData.put("fingerprint", Build.FINGERPRINT);
                buildData.put("hardware", Build.HARDWARE);
                buildData.put("id", Build.ID);
                buildData.put("manufacturer", Build.MANUFACTURER);
                buildData.put("model", Build.MODEL);
                buildData.put("product", Build.PRODUCT);
                // The security patch field exists only from API level 23, so older devices omit
                // that key.
                if (Build.VERSION.SDK_INT >= 23) {
                    buildData.put("security_patch", Build.VERSION.SECURITY_PATCH);
                }
                appData.put("build", buildData);
                // The whole app info map is sent as one JSON string inside "cp", not as a nested
                // object.
                sdkData.put("app_info", (new JSONObject(appData)).toString());
                customData = sdkData;
                break;
            }
            case "_rem_push_notify": {
                analytics.put("etype", "_rem_push_notify");
                if (event.params != null && event.params.containsKey("tracking_id")) {
                    HashMap pushData = new HashMap();
                    pushData.put("push_notify_value", event.params.get("tracking_id"));
                    customData = pushData;
                    break;
                }
                break;
            }
            case "_rem_cardinfo_confirmui_ccnumber_scansuccess": {
                analytics.put("etype", "_rem_cardinfo_confirmui_ccnumber_scansuccess");
                break;
            }
            case "_rem_cardinfo_confirmui_ccnumber_scanincorrect": {
                analytics.put("etype", "_rem_cardinfo_confirmui_ccnumber_scanincorrect");
                break;
            }
            case "_rem_cardinfo_confirmui_ccnumber_scanfailed": {
                analytics.put("etype", "_rem_cardinfo_confirmui_ccnumber_scanfailed");
                break;
            }
            case "_rem_cardinfo_confirmui_ccexpiry_scansuccess": {
                analytics.put("etype", "_rem_cardinfo_confirmui_ccexpiry_scansuccess");
                break;
            }
            case "_rem_cardinfo_confirmui_ccexpiry_scanincorrect": {
                analytics.put("etype", "_rem_cardinfo_confirmui_ccexpiry_scanincorrect");
                break;
            }
            case "_rem_cardinfo_confirmui_ccexpiry_scanfailed": {
                analytics.put("etype", "_rem_cardinfo_confirmui_ccexpiry_scanfailed");
                break;
            }
            case "_rem_cardinfo_confirmui_cctype_identificationsuccess": {
                analytics.put("etype", "_rem_cardinfo_confirmui_cctype_identificationsuccess");
                break;
            }
            case "_rem_cardinfo_confirmui_cctype_identificationincorrect": {
                analytics.put("etype", "_rem_cardinfo_confirmui_cctype_identificationincorrect");
                break;
            }
            case "_rem_cardinfo_confirmui_cctype_identificationfailed": {
                analytics.put("etype", "_rem_cardinfo_confirmui_cctype_identificationfailed");
                break;
            }
            case "_rem_cardinfo_end": {
                analytics.put("etype", "_rem_cardinfo_end");
                customData = null;
                // With params present, "cp" holds "result" only when "card_info_end_key" exists,
                // and is an empty map otherwise.
                if (event.params != null) {
                    HashMap resultData = new HashMap();
                    if (event.params.containsKey("card_info_end_key")) {
                        resultData.put("result", event.params.get("card_info_end_key"));
                    }
                    customData = resultData;
                    break;
                }
                break;
            }
            case "_rem_cardinfo_scanui_scan": {
                analytics.put("etype", "_rem_cardinfo_scanui_scan");
                break;
            }
            case "_rem_cardinfo_scanui_manual": {
                analytics.put("etype", "_rem_cardinfo_scanui_manual");
                break;
            }
            case "_rem_cp_page_load": {
                analytics.put("etype", "_rem_cp_page_load");
                if (event.params != null) {
                    // The params map itself becomes "cp", so every param is passed through
                    // unchanged.
                    customData = event.params;
                    break;
                }
                break;
            }
            // Unknown names are accepted by prefix: "rat." events send their params as top-level
            // fields, and "_" events send them under "cp".
            default: {
                if (event.name.startsWith("rat.")) {
                    analytics.remove("etype");
                    // replace removes every "rat." in the name, not only the prefix, so
                    // "rat.a.rat.b" becomes etype "a.b".
                    analytics.put("etype", event.name.replace("rat.", ""));
                    handled = true;
                    if (event.params != null) {
                        // Params are merged after etype is set, so a param named "etype" or
                        // "userid" overrides the value built here.
                        analytics.putAll(event.params);
                    }
                    customData = null;
                } else if (event.name.startsWith("_")) {
                    handled = true;
                    customData = event.params;
                }
                if (handled) {
                    break;
                }
                return false;
            }
        }
        // Events with no extras send no "cp" key at all, rather than an empty one.
        if (customData != null) {
            analytics.put("cp", customData);
        }
        // A "userid" already set by a "rat." param is kept; the context user id only fills the
        // gap.
        if (eventContext.userId != null && analytics.get("userid") == null) {
            analytics.put("userid", eventContext.userId);
        }
        analytics.put("acc", this.accountId);
        analytics.put("aid", this.applicationId);
        analytics.put("ckp", eventContext.deviceIdHash);
        analytics.put("cks", eventContext.sessionId);
        // "online" uses the static connectivity service from NetworkState and counts a connecting
        // network as online.
        ConnectivityManager connectivityManager = (ConnectivityManager) NetworkState.context.getSystemService("connectivity");
        boolean online = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
        // Local time is written in GMT with a fixed US locale, so the text does not depend on the
        // device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        analytics.put("ltm", simpleDateFormat.format(now));
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // The zone offset is turned from milliseconds into hours: 32400000 ms gives 9.0, and
        // 19800000 ms gives 5.5.
        analytics.put("tzo", ((float) Calendar.getInstance().getTimeZone().getOffset(timeInMillis)) / 3600000.0f);
        Display defaultDisplay = this.appContext != null ? ((WindowManager) this.appContext.getSystemService("window")).getDefaultDisplay() : null;
        // Screen size is sent as width x height, for example "1080x1920", or "0x0" when there is
        // no context.
        analytics.put("res", Integer.toString(defaultDisplay != null ? defaultDisplay.getWidth() : 0) + "x" + Integer.toString(defaultDisplay != null ? defaultDisplay.getHeight() : 0));
        analytics.put("cks", eventContext.sessionId);
        analytics.put("ckp", eventContext.deviceIdHash);
        analytics.put("ua", String.valueOf(this.appContext.getPackageName()) + "/" + eventContext.appVersion);
        analytics.put("online", online);
        // Seconds since the epoch, with milliseconds dropped by integer division, so 1500 ms gives
        // 1.
        analytics.put("ts1", System.currentTimeMillis() / 1000L);
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without listening for changes.
        Intent batteryIntent = this.appContext != null ? this.appContext.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED")) : null;
        double level = batteryIntent != null ? batteryIntent.getIntExtra("level", -1) : -1;
        double scale = batteryIntent != null ? batteryIntent.getIntExtra("scale", -1) : -1;
        double batteryLevel = -1.0;
        // The percentage is worked out only when both extras are valid: level 3 with scale 5 gives
        // 60.0. Any other case sends an empty "mbat".
        if (level >= 0.0 && scale > 0.0) {
            batteryLevel = (level * 100.0d) / scale;
        }
        analytics.put("mbat", batteryLevel == -1.0 ? "" : Double.toString(batteryLevel));
        analytics.put("mos", "Android " + Build.VERSION.RELEASE);
        Display defaultDisplay2 = this.appContext != null ? ((WindowManager) this.appContext.getSystemService("window")).getDefaultDisplay() : null;
        // A screen narrower than it is tall gives 1, any other shape, square included, gives 2,
        // and no display gives 0.
        analytics.put("mori", defaultDisplay2 != null ? defaultDisplay2.getWidth() < defaultDisplay2.getHeight() ? 1 : 2 : 0);
        // The active network is read only when NetworkState's permission value is 0; otherwise
        // mnetw stays -1.
        NetworkInfo networkInfo = NetworkState.networkStatePermission == 0 ? NetworkState.connectivityManager.getActiveNetworkInfo() : null;
        int networkType = -1;
        if (networkInfo != null) {
            // A type of 1 (Wi-Fi in ConnectivityManager) gives 1. A type of 0 (mobile) is mapped
            // by subtype, and any other type gives -1.
            if (networkInfo.getType() == 1) {
                networkType = 1;
            } else if (networkInfo.getType() == 0) {
                networkType = 3;
                // Mobile subtypes 1, 2, 4 and 7 give 2, subtypes 3, 5, 6, 8, 9, 10 and 15 keep 3,
                // subtype 13 (LTE) gives 4, and all others give -1.
                switch (networkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                        networkType = 2;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 15:
                        break;
                    case 13:
                        networkType = 4;
                        break;
                    default:
                        networkType = -1;
                        break;
                }
            } else {
                networkType = -1;
            }
        }
        analytics.put("mnetw", networkType);
        TelephonyManager telephonyManager = this.appContext != null ? (TelephonyManager) this.appContext.getSystemService("phone") : null;
        analytics.put("mcn", telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "");
        analytics.put("dln", this.appContext != null ? this.appContext.getResources().getConfiguration().locale.toString() : "");
        String manufacturer = Build.MANUFACTURER;
        // The manufacturer is put in front of the model unless the model already starts with it,
        // so the name does not repeat.
        analytics.put("model", Build.MODEL.startsWith(manufacturer) ? Build.MODEL : manufacturer + " " + Build.MODEL);
        // Battery status 2 (charging) or 5 (full) sets powerstatus to 1, and every other status
        // sets 0.
        int batteryStatus = this.appContext.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED")).getIntExtra("status", -1);
        analytics.put("powerstatus", !(batteryStatus == 2 || batteryStatus == 5) ? 0 : 1);
        analytics.put("app_name", this.appContext.getPackageName());
        analytics.put("app_ver", eventContext.appVersion);
        analytics.put("ver", "4.4.0");
        // The map is serialised here, on the calling thread, so the record captures the values as
        // they are at this moment.
        String json = gson.toJson(analytics);
        if (this.appContext == null) {
            throw new IllegalStateException("Context is null. Forgot to call AnalyticsManager.INSTANCE.initialize()");
        } else if (this.accountId <= 0) {
            throw new IllegalStateException("Forgot to call AnalyticsManager.INSTANCE.setAccountId()");
        } else if (this.applicationId <= 0) {
            throw new IllegalStateException("Forgot to call AnalyticsManager.INSTANCE.setApplicationId()");
        } else {
            // The insert and the flush that follows run on the worker pool; the caller gets true
            // without waiting for them.
            this.executor.submit(() -> {
                try {
                    storeEvent(new JSONObject(json));
                } catch (JSONException e) {
                    e.toString();
                }
            }).isDone();
            return true;
        }
    }

    /**
     * Guarded by the flushing flag and synchronized, so at most one scheduled or in-flight flush
     * is started at a time.
     */
    public final synchronized void flushPendingEvents(DispatchDelay themeConfig) {
        if (!this.flushing) {
            this.flushing = true;
            // A positive delay hands the work to a FlushTask on a new Timer instead of sending
            // now.
            if (themeConfig.delaySeconds > 0) {
                Timer timer = new Timer();
                FlushTask flushTask = new FlushTask(this);
                // The delay is clamped to 0 to 60 seconds and converted to milliseconds, so a
                // delay of 90 waits 60000 ms.
                timer.schedule(flushTask, Math.min(Math.max(0, themeConfig.delaySeconds), 60) * 1000L);
            } else {
                // Reads every pending row the database reports, not just the event that triggered
                // this flush.
                this.pendingEvents = this.database.readPendingEvents();
                if (this.pendingEvents != null && this.pendingEvents.size() > 0) {
                    int size = this.pendingEvents.size();
                    // The body is the list's toString, "[" plus the rows joined by ", " plus "]".
                    // The success listener gets the row count so it knows how many rows this send
                    // covered.
                    CpkgRequest cpkgRequest = new CpkgRequest(this.pendingEvents.toString(), new SendSuccessListener(this, size), new SendErrorListener(this), 0);
                    this.requestQueue.add(cpkgRequest);
                } else {
                    this.flushing = false;
                }
            }
        }
    }

    /**
     * Stores one serialised event and then starts a flush with the default delay. The flush runs
     * even when the row is dropped or the insert fails.
     */
    public final void storeEvent(JSONObject jsonObject) {
        String json;
        EventDatabase eventDatabase = this.database;
        // If the count query throws, the count stays 0 and the insert is still tried.
        int rowCount = 0;
        Cursor query;
        try {
            query = eventDatabase.database.query("rakuten_analytics", null, null, null, null, null, null);
        } catch (SQLException e) {
            query = null;
        }
        if (query != null) {
            rowCount = query.getCount();
            query.close();
        }
        // A row is still inserted when the count is exactly 5000, so the table can reach 5001
        // rows; after that new events are skipped until rows are removed.
        if (rowCount <= 5000) {
            json = jsonObject.toString();
            EventDatabase eventDatabase2 = this.database;
            // The lock is the interned "dblock" literal, shared by any code that synchronizes on
            // the same string.
            synchronized ("dblock") {
                ContentValues contentValues = new ContentValues();
                contentValues.put("parameters", json);
                try {
                    eventDatabase2.database.insert("rakuten_analytics", null, contentValues);
                } catch (SQLException e2) {
                }
            }
        }
        // Each stored event requests a flush, but while one is pending the flushing flag makes
        // these calls return at once.
        flushPendingEvents(this.defaultSettings);
    }

    /**
     * Returns the string resource named "<module>__version" in the app package, for example
     * "push__version", or null when it is missing or cannot be read.
     */
    public static String getModuleVersion(Context context, String str) {
        try {
            // getIdentifier returns 0 for a missing name, and getString then throws, which the
            // catch turns into null.
            return context.getString(context.getResources().getIdentifier(str + "__" + "version", "string", context.getPackageName()));
        } catch (Exception e) {
            return null;
        }
    }
}
