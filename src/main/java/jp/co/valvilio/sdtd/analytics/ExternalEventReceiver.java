/*
 * Turns broadcasts of one fixed action into events: the event-name extra becomes the name, the
 * event-data extra becomes the params, and the result goes to
 * AnalyticsConfig.INSTANCE.dispatchEvent.
 */
package jp.co.valvilio.sdtd.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ExternalEventReceiver extends BroadcastReceiver {

    public ExternalEventReceiver(Context context) {
        IntentFilter f = new IntentFilter();
        f.addAction("jp.co.valvilio.sdtd.analytics.ExternalEvent");
        LocalBroadcastManager.getInstance(context).registerReceiver(this, f);
    }

    @Override
    public void onReceive(Context aContext, Intent aIntent) {
        String name = aIntent.getStringExtra("event-name");
        Map<String,Object> data = null;
        Serializable s = aIntent.getSerializableExtra("event-data");
        // A payload that is not a Map throws ClassCastException here and is sent with null params.
        // A missing extra is null, which casts without error. The cast does not check the map's
        // key or value types.
        try {
            data = (Map<String,Object>) s;
        } catch (ClassCastException ignore) {
            data = null;
        }

        // Broadcasts without a name are dropped, even when they carry data.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        final AnalyticsConfig.Event event = new AnalyticsConfig.Event(name, data);
        AnalyticsConfig.INSTANCE.dispatchEvent(event);
    }
}
