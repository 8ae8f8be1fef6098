/*
 * Static helper that turns a JSON error body into an IdInformationException.
 */
package jp.co.valvilio.api.raeserver.idinformation;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;

class RequestUtils {
    private static final String LOG_TAG = "RequestUtils";

    private RequestUtils() {
    }

    public static void checkJsonError(JsonObject obj) throws VolleyError {
        // Both keys must be present; getAsString throws UnsupportedOperationException if either
        // value is a JSON object or JSON null.
        if (obj.has("error") && obj.has("error_description")) {
            throw new IdInformationException(obj.get("error").getAsString(), obj.get("error_description").getAsString());
        }
    }
}
