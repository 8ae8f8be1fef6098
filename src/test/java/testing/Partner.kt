package testing

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import app.rpc.RpcPreferences
import jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device's sticky broadcasts that the partner part reads: battery (its analytics) and network (its screens' requests). */
fun sendDeviceBroadcasts() {
    val app = RuntimeEnvironment.getApplication()
    app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED))
    app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
}

/** Logs [user] in to the partner: the init screen's log-in answer (the login web view's code), then the terms page's agree. */
fun StubServer.partnerLogIn(user: String) {
    val app = RuntimeEnvironment.getApplication()
    RpcPreferences(app).markUserGuideShown()
    val init = Robolectric.buildActivity(RPCInitActivity::class.java).setup().get()
    val login = shadowOf(init).nextStartedActivity
    shadowOf(init).receiveResult(login, Activity.RESULT_OK, Intent().putExtra("code", server.partnerLoginCode(user)))
    idleUntil { shadowOf(init).peekNextStartedActivity() != null || init.isFinishing }
    RpcPreferences(app).acceptTerms()
}
