package jp.quavalor.popinfo.sdk.device

import android.content.Context
import android.location.LocationManager
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * Test stand-in for Google Play services, which the host lacks: it is reported present, and its fused provider
 * hands on the last fix of the system's LocationManager (which the test feeds through Robolectric's shadow).
 */
@Implements(GoogleApiAvailability::class)
class PlayServicesAvailable {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = 0
}

@Implements(LocationServices::class)
class PlayServicesLocation {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader,
                arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                val manager = context.getSystemService(LocationManager::class.java)
                if (method.name == "getLastLocation") Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
                else Tasks.forResult(null)
            } as FusedLocationProviderClient
    }
}
