/*
 * Shared JSON helpers for the request classes: checkJsonError turns error payloads into
 * RPCSDKException before a reply is mapped, and BooleanDeserializer reads the number 1 as true.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import com.android.volley.VolleyError;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

class RequestUtils {

    /**
     * Checks whether JsonObject has error.
     */
    public static void checkJsonError(JsonObject resultObject) throws VolleyError {

        // Both keys must be present; a reply carrying only one of them is not treated as an error
        // here and falls through to the data check.
        if ((resultObject.has("error")) && (resultObject.has("error_description"))) {
            String errorCode = resultObject.get("error").getAsString();
            String errorMessage = resultObject.get("error_description").getAsString();
            throw new RPCSDKException(errorCode, errorMessage);
        } else if (resultObject.has("data")) {
            if (resultObject.get("data").isJsonArray()) {
                // Only the first element of a non-empty data array is inspected, e.g.
                // {"data":[{"result_code":"3"}]} throws with code 3, while "0" or a numeric 0
                // passes, as does an element with no result_code.
                if (resultObject.getAsJsonArray("data").size() != 0 &&
                        resultObject.getAsJsonArray("data").get(0).isJsonObject()) {
                    JsonObject jsonObject = resultObject.getAsJsonArray("data").get(0).getAsJsonObject();
                    if (jsonObject.has("result_code")) {
                        String errorCode = resultObject.getAsJsonArray("data").get(0).getAsJsonObject().get("result_code").getAsString();
                        if (!("0".equals(errorCode))) {
                            throw new RPCSDKException(errorCode, "PointAPI invalid result code: " + errorCode);
                        }
                    }
                }
            }
        }
    }

    public RequestUtils() {
    }

    public static class BooleanDeserializer implements JsonDeserializer<Boolean> {
        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // 1 maps to true and any other number, such as 0 or 2, to false; a non-numeric value
            // makes getAsInt throw.
            return json.getAsInt() == 1;
        }
    }
}
