/*
 * Tracks whether the app is in the foreground by listening to activity lifecycle and configuration
 * callbacks on one shared instance. A resume of a non-popup activity while not in the foreground
 * starts the location, Wi-Fi and Bluetooth services and may log an app-active event. A stop of the
 * activity that was last resumed logs a background event and clears the session flag. An
 * orientation change sets a flag so that the stop and resume caused by recreating the activity are
 * not counted as a background or foreground transition.
 */
package jp.quavalor.popinfo.sdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;

import jp.quavalor.popinfo.sdk.baseui.PopinfoBasePopup;
import jp.quavalor.popinfo.sdk.event.EventActionManager;
import jp.quavalor.popinfo.sdk.event.EventTracking;

public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {
    /**
     * Set on the first non-popup resume after a background transition and cleared by the matching
     * background stop; read through isInForeground.
     */
    private boolean inForeground = false;
    /**
     * Armed by onConfigurationChanged and cleared by the next resume; while set, onActivityStopped
     * reports nothing and onActivityResumed skips all tracking, including recording the activity
     * name.
     */
    private boolean orientationChanging = false;
    /**
     * Last known orientation, seeded in register and compared against each new configuration.
     */
    private int orientation = 0;
    private static LifecycleCallbacks instance = null;
    /**
     * Class name of the activity most recently resumed outside an orientation change, popups
     * included; background is only reported when the stopping activity has this name.
     */
    private String lastActivityName;

    private LifecycleCallbacks() {
    }

    /**
     * Unregistering before registering means repeated calls do not stack duplicate registrations
     * of the shared instance.
     */
    public static void register(Application app) {
        getInstance().orientation = app.getResources().getConfiguration().orientation;
        app.unregisterActivityLifecycleCallbacks(getInstance());
        app.unregisterComponentCallbacks(getInstance());
        app.registerActivityLifecycleCallbacks(getInstance());
        app.registerComponentCallbacks(getInstance());
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PLog.isDebugOut(activity)) {
            PLog.requestWritePermission(activity);
        }

        PLog.d("<LyfeCycleCallback> onActivityCreated: " + activity.getClass().getName() + " onCreate");
    }

    public void onActivityStarted(Activity activity) {
        PLog.d("<LyfeCycleCallback> onActivityStarted: " + activity.getClass().getName() + " onStart");
    }

    public void onActivityResumed(Activity activity) {
        PLog.d("<LyfeCycleCallback> onActivityResumed: " + activity.getClass().getName() + " onResume");
        // A resume caused by an orientation change is not a new foreground transition
        if (this.orientationChanging) {
            this.orientationChanging = false;
        } else {
            // Popup activities never start a foreground transition or a session, but their name is
            // still recorded below.
            if (!this.isPopupActivity(activity)) {
                if (!this.inForeground) {
                    EventActionManager.requestUpdateCondition(activity);
                    this.inForeground = true;
                    PLog.d("<LyfeCycleCallback> Foreground");
                    PopinfoUtils2.startServiceWithAction(activity, "jp.quavalor.popinfo.sdk.intent.LOCATION_ALARM");
                    PopinfoUtils2.startServiceWithAction(activity, "jp.quavalor.popinfo.sdk.action.WIFI_SCAN");
                    PopinfoUtils2.startServiceWithAction(activity, "jp.quavalor.popinfo.sdk.action.BLUETOOTH_SCAN");
                }

                // The session flag is a stored preference, so "_S.app.active" is logged once until
                // onActivityStopped resets the flag on background.
                if (!PopinfoPrefs.getBooleanPrefOrFalse(activity, "popinfo_session_start")) {
                    PLog.d("<LyfeCycleCallback> Active");
                    EventTracking.addEventTracking2(activity, "_S.app.active", null);
                    PopinfoPrefs.putBooleanPref(activity, "popinfo_session_start", true);
                }
            }

            this.recordActivityName(activity);
        }
    }

    public void onActivityPaused(Activity activity) {
        PLog.d("<LyfeCycleCallback> onActivityPaused: " + activity.getClass().getName() + " onPause");
    }

    public void onActivityStopped(Activity activity) {
        PLog.d("<LyfeCycleCallback> onActivityStopped: " + activity.getClass().getName() + " onStop");
        if (!this.orientationChanging) {
            // Example: A resumes (last is A) and opens B; B resumes (last is B); A then stops, the
            // names differ and nothing happens; when B stops after Home is pressed, the names
            // match and background is reported.
            if (this.inForeground && this.lastActivityName != null && this.lastActivityName.equals(activity.getClass().getName())) {
                PLog.d("<LyfeCycleCallback> background");
                EventTracking.addEventTracking2(activity, "_S.app.background", null);
                PopinfoPrefs.putBooleanPref(activity, "popinfo_session_start", false);
                this.inForeground = false;
                EventTracking.sendEventTriggerIntent(activity, "background");
            }
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        PLog.d("<LyfeCycleCallback> onActivitySaveInstanceState: " + activity.getClass().getName() + " onSaveInstanceState");
    }

    public void onActivityDestroyed(Activity activity) {
        PLog.d("<LyfeCycleCallback> onActivityDestroyed: " + activity.getClass().getName() + " onDestroy");
    }

    private boolean isPopupActivity(Activity activity) {
        return activity instanceof PopinfoBasePopup;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        PLog.d("<LyfeCycleCallback> onConfigurationChanged:orientation: " + newConfig.orientation);
        // Configuration callbacks also arrive for changes other than orientation; only a real
        // orientation difference arms the flag.
        if (newConfig.orientation != this.orientation) {
            PLog.d("<LyfeCycleCallback> orientation changed:" + newConfig.orientation);
            this.orientation = newConfig.orientation;
            this.orientationChanging = true;
        }

    }

    /**
     * Creates the shared instance on the first call; register and all callers use this same
     * object.
     */
    public static LifecycleCallbacks getInstance() {
        if (instance == null) {
            instance = new LifecycleCallbacks();
        }

        return instance;
    }

    private void recordActivityName(Activity activity) {
        this.lastActivityName = activity.getClass().getName();
    }

    public void onLowMemory() {
    }

    public String getLastActivityName() {
        return this.lastActivityName;
    }

    public boolean isInForeground() {
        return this.inForeground;
    }
}
