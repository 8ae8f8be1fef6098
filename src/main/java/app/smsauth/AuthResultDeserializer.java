/*
 * Converts a server JSON object into an AuthResult for Gson. The two result fields are read from
 * nested objects that hold a value member, and the other three are read directly. Absent fields
 * get fixed defaults.
 */
package app.smsauth;

import sms.auth.AuthResult;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public final class AuthResultDeserializer implements JsonDeserializer {
    /**
     * The class keeps no state, so one shared instance can serve every registration.
     */
    public static final AuthResultDeserializer INSTANCE = new AuthResultDeserializer();

    @Override
    public final Object deserialize(JsonElement json,
                              Type typeOfT,
                              JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();

        AuthResult result = new AuthResult();
        if (jsonObject.has("result_status")) {
            // An object without value, e.g. {"result_status": {}}, leaves the status null, which
            // handleResponse then treats as a failed reply.
            JsonObject resultObj = jsonObject.getAsJsonObject("result_status");
            result.setResultStatus(resultObj.has("value") ? resultObj.get("value").getAsString() : null);
        }
        if (jsonObject.has("result_detail")) {
            JsonObject resultObj = jsonObject.getAsJsonObject("result_detail");
            result.setResultDetail(resultObj.has("value") ? resultObj.get("value").getAsString() : null);
        }
        // Reset first so that a missing auth_status and an empty one both end as null.
        result.setAuthStatus(null);
        if (jsonObject.has("auth_status")
                && !jsonObject.get("auth_status").getAsString().isEmpty()) {
            result.setAuthStatus(jsonObject.get("auth_status").getAsString());
        }
        // Missing lock fields become 0 and an empty string rather than null.
        result.setLockCountdown(jsonObject.has("lock_countdown")
                ? jsonObject.get("lock_countdown").getAsInt()
                : 0);
        result.setLockType(jsonObject.has("lock_type") ? jsonObject.get("lock_type").getAsString() : "");
        return result;
    }
}
