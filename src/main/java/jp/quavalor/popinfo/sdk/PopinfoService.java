/*
 * A background IntentService that logs each incoming SDK action and hands the intent, together
 * with its own class, to PopinfoServiceManager.handleAction. Intents without an action are dropped
 * before any logging.
 */
package jp.quavalor.popinfo.sdk;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.manager.PopinfoServiceManager;

public final class PopinfoService extends IntentService {

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        PLog.d("[PopinfoService] onHandleIntent()");
        PLog.i("[PopinfoService] Intent: " + intent.getAction());
        // Extras are dumped key by key only in SDK debug mode.
        if (PLog.isDebugSdk() && intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                PLog.v(key + ": " + intent.getExtras().get(key));
            }
        }

        PopinfoServiceManager.handleAction(this, PopinfoService.class, intent);
    }

    public PopinfoService() {
        super("popinfo");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no binder; work arrives only through started intents.
        return null;
    }
}
