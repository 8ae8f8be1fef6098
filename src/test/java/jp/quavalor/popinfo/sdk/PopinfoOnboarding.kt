package jp.quavalor.popinfo.sdk

import android.Manifest
import android.app.AlarmManager
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import app.preference.PreferencesRepositoryImpl
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.splash.SplashActivity
import jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementFragment
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialFragment
import jp.quavalor.popinfo.sdk.common.EventTrackingDatabase
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.idleUntil

/** Test steps shared by the notification part's device and alarm tests (the way PopinfoTest starts the app). */
object PopinfoOnboarding {

    /** A fresh install: the SDK's process-wide caches (preferences, event database, local receiver) outlive one test's application. */
    fun freshInstall() {
        val app = RuntimeEnvironment.getApplication()
        PopinfoPrefs.getPrefs(app).edit().clear().commit()
        EventTrackingDatabase.clearEventsExcept(app, null)
        Popinfo.unregisterReceiver(app)
        PopinfoJobs.clear()
    }

    /** The app's DataStore lives once per process: its pending writes finish, then it is emptied for the next test. */
    fun emptyDataStore() {
        val cleared = CoroutineScope(Dispatchers.IO).async { PreferencesRepositoryImpl(RuntimeEnvironment.getApplication()).clear() }
        idleUntil { cleared.isCompleted }
    }

    private fun current(activity: SplashActivity): Fragment =
        checkNotNull(activity.navHostFragment.childFragmentManager.primaryNavigationFragment)

    /** Tutorial, then the agree button on the terms, which starts popinfo; returns the splash screen. */
    fun agree(controller: ActivityController<SplashActivity> = Robolectric.buildActivity(SplashActivity::class.java)): SplashActivity {
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (current(activity) as TutorialFragment).requiredBinding.nextButton.performClick()
        idleUntil { activity.navHostFragment.navController.currentDestination?.id == R.id.agreement }
        (current(activity) as AgreementFragment).binding.nextButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Agrees and runs the start's work: the popinfo id is registered; returns the splash screen. */
    fun register(controller: ActivityController<SplashActivity> = Robolectric.buildActivity(SplashActivity::class.java)): SplashActivity {
        val activity = agree(controller)
        PopinfoJobs.run(activity.application)
        idleUntil { activity.navHostFragment.navController.currentDestination?.id == R.id.my_store }
        return activity
    }

    /** The user allows location and the device has location, Wi-Fi and Bluetooth on. */
    fun devicesOn(context: Context) {
        shadowOf(context.applicationContext as android.app.Application)
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val location = shadowOf(context.getSystemService(LocationManager::class.java))
        location.setLocationEnabled(true)
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        context.getSystemService(WifiManager::class.java).isWifiEnabled = true
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    /** The actions of the SDK's alarms now set in the AlarmManager. */
    fun alarms(context: Context): List<String?> =
        shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.map { shadowOf(it.operation).savedIntent.action }

    /** The system fires the SDK's alarm set for [action] (its PendingIntent's broadcast), then the job work runs. */
    fun fire(context: Context, action: String) {
        val manager = shadowOf(context.getSystemService(AlarmManager::class.java))
        manager.fireAlarm(manager.scheduledAlarms.last { shadowOf(it.operation).savedIntent.action == action })
        shadowOf(Looper.getMainLooper()).idle()
        PopinfoJobs.run(context)
    }
}
