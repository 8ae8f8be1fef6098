/*
 * Holds process-wide analytics state in the INSTANCE singleton and turns events into tracker
 * calls. initialize must run first. It builds the internal receiver, launch info, device info and
 * a fresh session id, then wires AnalyticsManager with the context, request queue, serializer,
 * network state and event database. It also requests an immediate send when stored events remain,
 * and appends the manager to trackers. Events then reach dispatchEvent from Event.send or from
 * either broadcast receiver; dispatchEvent copies session, launch and user-preference data into a
 * new EventContext and offers the event to every tracker in list order.
 */
package jp.co.valvilio.sdtd.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import device.id.DeviceIdentifier;
import com.android.volley.RequestQueue;
import com.google.gson.GsonBuilder;
import network.NetworkState;
import userinfo.UserPrefKeys;

public final class AnalyticsConfig {
    public static final String TAG = AnalyticsConfig.class.getSimpleName();

    // configuration
    public boolean stagingMode;

	// session management
    public Date sessionStart;
    /**
     * A random UUID string that each initialize call replaces; it stays at the constructor's empty
     * default until then.
     */
    public String sessionId;

    // usage tracking info
    public LaunchInfo launchInfo;
    public String appVersion;
    /**
     * dispatchEvent hashes its deviceId, so initialize must set this before any event is
     * dispatched.
     */
    public DeviceIdentifier deviceInfo;

    // trackers
    public ArrayList<RequestFilter> trackers;

    // receiver for analytical events
    public InternalEventReceiver eventReceiver;

    /**
     * Built eagerly through the public constructor, so until initialize runs its fields hold only
     * the constructor defaults and trackers is empty.
     */
    public static final AnalyticsConfig INSTANCE = new AnalyticsConfig();

    /**
     * The order of steps matters: the config fields are set before ExternalEventReceiver
     * registers, and the manager is fully wired before it joins trackers.
     */
    public static void initialize(Context aContext, RequestQueue aRequestQueue) {
        AnalyticsConfig config = INSTANCE;

        config.eventReceiver = new InternalEventReceiver(aContext);
        config.launchInfo = new LaunchInfo(aContext);
        config.deviceInfo = new DeviceIdentifier(aContext);
        config.sessionId = UUID.randomUUID().toString();
        config.sessionStart = new Date();

        // get version but don't crash if package doesn't exist - it should always exist.
        String appVersion = "";
        // A failed package lookup is swallowed, so appVersion keeps its default instead of the
        // method throwing.
        try {
            PackageInfo info = aContext.getPackageManager().getPackageInfo(aContext.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException aE) {
        }
        config.appVersion = appVersion;

        // The instance is not kept in a field; its constructor registers it with
        // LocalBroadcastManager, and that registration is all initialize uses it for.
        new ExternalEventReceiver(aContext);

        // set up the default tracker
        AnalyticsManager manager = AnalyticsManager.INSTANCE;
        manager.appContext = aContext;
        manager.requestQueue = aRequestQueue;
        // JSONObject values are routed through JSONObjectSerializer in the object stored as
        // manager.gson.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(JSONObject.class, new JSONObjectSerializer());
        manager.gson = gsonBuilder.create();

        // The NetworkState statics are filled from the manager's context. manager.networkState
        // ends up null only when a context exists but the connectivity service lookup returns
        // null; otherwise it is the shared NetworkState.INSTANCE. With a null context, the
        // permission and connectivity fields are left as they were.
        Context managerContext = manager.appContext;
        NetworkState.context = managerContext;
        NetworkState networkState;
        if (managerContext != null) {
            NetworkState.networkStatePermission = managerContext.getPackageManager()
                    .checkPermission("android.permission.ACCESS_NETWORK_STATE", NetworkState.context.getPackageName());
            if ((NetworkState.connectivityManager = (ConnectivityManager) NetworkState.context.getSystemService("connectivity")) == null) {
                networkState = null;
            } else {
                networkState = NetworkState.INSTANCE;
            }
        } else {
            networkState = NetworkState.INSTANCE;
        }
        manager.networkState = networkState;

        // send events left over from earlier runs right away
        ArrayList<String> pendingEvents = (manager.database = EventDatabase.getInstance(manager.appContext)).readPendingEvents();
        // The line above also stores the database singleton on the manager. readPendingEvents
        // returns null both for an empty table and for a failed query, and both cases skip the
        // immediate send.
        if (pendingEvents != null && pendingEvents.size() > 0) {
            manager.flushPendingEvents(DispatchDelay.IMMEDIATE);
        }

        // A second initialize call throws here, after the earlier steps have already replaced the
        // fields and registered new receivers.
        for (RequestFilter tracker : config.trackers) {
            if (AnalyticsManager.class.equals(tracker.getClass())) {
                throw new IllegalArgumentException("Tracker is already added.");
            }
        }
        // The manager is appended last, so any trackers added before initialize see each event
        // first.
        config.trackers.add(manager);
    }

    /**
     * Starts with no session and no trackers, and with stagingMode off; EventDatabase.getInstance
     * reads stagingMode to choose the database name.
     */
    public AnalyticsConfig() {
        sessionStart = null;
        sessionId = "";
        appVersion = null;

        trackers = new ArrayList<>();

        stagingMode = false;
    }

	/**
	 * params may be null: InternalEventReceiver sends most events without parameters, and
	 * ExternalEventReceiver sends them when the payload is missing or is not a Map.
	 */
	public static final class Event implements Serializable {
        public String name;
        public Map<String, Object> params;

        public Event(String aName, Map<String, Object> aParams) {
            name = aName;
            params = aParams;
        }

        /**
         * Always goes through the singleton, so initialize must have run, or dispatchEvent fails
         * on its null deviceInfo.
         */
        public void send() {
            AnalyticsConfig.INSTANCE.dispatchEvent(this);
        }
    }

    /**
     * A new instance is filled for each dispatch, so trackers receive a snapshot taken at dispatch
     * time.
     */
    public static final class EventContext {
        public String userId;
        public int loginType; // 1=password,2=one_tap_login
        public int loginMode; // 1=single,2=all
        public String source; // push,internal
        public Date sessionStart;
        public String sessionId;
        public String deviceIdHash;
        public String appVersion;
        public int launchCount;
        public Date firstLaunchDate;
        public Date lastLaunchDate;
        public Date lastUpdateDate;
        public String sdkVersion;
    }

    /**
     * Builds the context, then offers the event to every tracker. An event is logged as
     * unprocessed only when no tracker's accept returned true.
     */
    public void dispatchEvent(Event aEvent) {
        boolean dispatched = false;

        /* Context */
        EventContext context = new EventContext();

        /* Context: MD5 hash of the device ID */
        String deviceIdHash;
        if (deviceInfo.deviceId != null) {
            try {
                // Produces 32 lowercase hex characters. b & 0xff maps a negative byte such as -1
                // to 255, giving "ff", and the loop pads a value like 10 from "a" to "0a".
                // getBytes uses the platform default charset.
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(deviceInfo.deviceId.getBytes());
                byte[] digest = messageDigest.digest();
                StringBuffer hashBuffer = new StringBuffer();
                for (byte b : digest) {
                    String hex = Integer.toHexString(b & 0xff);
                    while (hex.length() < 2) {
                        hex = "0" + hex;
                    }
                    hashBuffer.append(hex);
                }
                deviceIdHash = hashBuffer.toString();
            } catch (NoSuchAlgorithmException e) {
                Log.d("DeviceInformation", e.toString());
                deviceIdHash = null;
            }
        } else {
            deviceIdHash = null;
        }
        context.deviceIdHash = deviceIdHash;

        /* Context: Session Info */
        context.sessionStart = this.sessionStart;
        context.sessionId = this.sessionId;

        // sdkVersion takes the versionName read in initialize, while appVersion below comes from
        // LaunchInfo.
        context.sdkVersion = this.appVersion;

        /* Context: Launch Info */
        context.appVersion = launchInfo.lastVersion;
        context.launchCount = launchInfo.launchCount;
        context.firstLaunchDate = launchInfo.firstLaunch;
        context.lastLaunchDate = launchInfo.lastLaunch;
        context.lastUpdateDate = launchInfo.lastUpdate;

        /* Context: User Info */
        boolean isLoggedIn = eventReceiver.getPreferences().getBoolean(UserPrefKeys.getKey(1), false);
        context.userId = eventReceiver.getPreferences().getString(UserPrefKeys.getKey(2), null);

        String loginType = eventReceiver.getPreferences().getString(UserPrefKeys.getKey(3), null);
        if (loginType != null) {
            // Any stored string other than "password" or "one_tap_login" maps to 0, the same as an
            // absent value; for example, "sms" gives 0.
            context.loginType = loginType.equals("password") ? 1 : loginType.equals("one_tap_login") ? 2 : 0;
        } else {
            context.loginType = 0;
        }

        String loginMode = eventReceiver.getPreferences().getString(UserPrefKeys.getKey(4), null);
        if (loginMode != null) {
            context.loginMode = loginMode.equals("single") ? 1 : loginMode.equals("all") ? 2 : 0;
        } else {
            context.loginMode = 0;
        }

        /* Context: Last Message Info */
        String lastMessageInfo = eventReceiver.getPreferences().getString(UserPrefKeys.getKey(5), null);

        // Any stored push tracking info, whatever its content, marks this and every later event as
        // "push".
        context.source = lastMessageInfo != null ? "push" : "internal";

        // Send through trackers
        for (RequestFilter tracker : trackers) {
            // There is no early exit: every tracker is offered the event even after one has
            // accepted it.
            if (tracker.accept(aEvent, context)) {
                dispatched = true;
            }
        }

        if (!dispatched) {
            Log.w(TAG, "No tracker processed event: "+aEvent.name);
        }
    }
}
