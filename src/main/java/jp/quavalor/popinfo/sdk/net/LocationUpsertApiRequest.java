/*
 * Sends a device location to the gpskeeper server and returns the "interval" value the reply
 * carries. The constructor fills the JSON body at once from the given Location, the app ID, the
 * analytics setting and the granted location permission. fetchResult posts that body under the
 * stored popinfo ID, so the body reflects the state at construction, not at send time.
 */
package jp.quavalor.popinfo.sdk.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import java.io.IOException;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.exception.SdkIoException;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUpsertApiRequest extends ApiRequest<Long> {
    private JSONObject body;

    private void putLocationFields(final Context context, final Location lastLocation) throws JSONException {
		body.put("appli_id", PopinfoMetaData.getMetaString(context, "POPINFO_APP_ID"));
		body.put("latitude", lastLocation.getLatitude());
		body.put("longitude", lastLocation.getLongitude());
		body.put("provider", lastLocation.getProvider());
		body.put("accuracy", lastLocation.getAccuracy());
		// Formats the fix time in epoch millis as year/month/day and 24-hour time, using the
		// device's default time zone.
		body.put("timestamp", String.format("%1$tY/%1$tm/%1$td %1$tT", lastLocation.getTime()));
		body.put("analytics", PopinfoPrefs.isAnalyticsEnabled(context));

		// Fine permission is checked first; with neither permission granted, "accuracy_level" is
		// left out of the body.
		if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			body.put("accuracy_level", "android_fine");
		} else if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			body.put("accuracy_level", "android_coarse");
		}

    // Writes the sent values to the file log, plus altitude, which the body does not carry.
    PLog.PFileLog.logMessage("<GPS_DBG> sendLocation(): "
            +"APP_ID="+PopinfoMetaData.getMetaString(context, "POPINFO_APP_ID")
            +" LAT="+lastLocation.getLatitude()
            +" LNG="+lastLocation.getLongitude()
            +" PROVIDER="+lastLocation.getProvider()
            +" ACCURACY="+lastLocation.getAccuracy()
            +" ALTITUDE="+lastLocation.getAltitude());
	}

    public LocationUpsertApiRequest(final Context context, final Location lastLocation) throws JSONException {
    	super(context);

    	PLog.d("<GPS_DBG> LocationUpsertApiRequest()");
        body = new JSONObject();
		putLocationFields(context, lastLocation);
    }

    @Override
    public Long fetchResult(Context context) throws IOException {
        final String popinfoId = PopinfoPrefs.getPopinfoId(context);
        final String url= String.format(UrlHelper.resolveDomain(context, "https://gpskeeper.popinfo.jp/api/2.0/location/upsert/android/%s/"), popinfoId);
        try {
            final JSONObject result = postJsonChecked(url, body);
            // A reply without a numeric "interval" becomes SdkIoException; the value is returned
            // in whatever unit the server uses.
            return result.getLong("interval");
        } catch (JSONException e) {
            throw new SdkIoException(e);
        }
    }
}
