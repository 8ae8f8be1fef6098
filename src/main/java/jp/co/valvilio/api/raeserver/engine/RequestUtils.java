/*
 * Shared helpers for the request classes: detecting the server's error object, converting scope
 * sets to and from comma-separated strings, and a Gson deserializer for token responses.
 * set2String builds the outgoing "scope" parameter, and string2Set parses the "scope" field that
 * comes back in TokenResult.
 */
package jp.co.valvilio.api.raeserver.engine;

import com.android.volley.VolleyError;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jp.co.valvilio.api.raeserver.engine.model.TokenResult;

/**
 * Common elements for request.
 */
public class RequestUtils {

    /**
     * Holds only static members, so it is never instantiated.
     */
    private RequestUtils() {
    }

    /**
     * Check if the json has error information or not.
     *
     * @param json json to be checked
     * @throws EngineException contains error information
     */
    public static void checkJsonError(JsonObject json)
            throws VolleyError {
        // An object with "error" alone is not treated as an error.
        if (json.has("error") && json.has("error_description")) {
            throw new EngineException(
                    json.get("error").getAsString(),
                    json.get("error_description").getAsString());
        }
    }

    /**
     * Trims each element and joins with commas. {"read", " write "} gives "read,write", with order
     * following the set's iteration order. An empty set gives "", and {"a", " a"} gives "a,a"
     * because duplicates are not removed after trimming.
     */
    public static String set2String(Set<String> sets) {
        StringBuilder builder = new StringBuilder();
        for (String set : sets) {
            if (builder.length() != 0) {
                builder.append(",");
            }
            builder.append(set.trim());
        }
        return builder.toString();
    }

    public static Set<String> string2Set(String string) {
        // Splits without trimming: "read, write" yields {"read", " write"}, and "" yields a set
        // holding one empty string.
        return new HashSet<>(Arrays.asList(string.split(",")));
    }

    /**
     * access_token, token_type, expires_in and scope are required; if one is absent, get returns
     * null and the call throws NullPointerException. A missing or JSON-null refresh_token becomes
     * null, and a missing is_first_time becomes false.
     */
    public static class TokenResultDeserializer implements JsonDeserializer<TokenResult> {
        @Override
        public TokenResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            return new TokenResult(
                    jsonObject.get("access_token").getAsString(),
                    jsonObject.has("refresh_token") && !jsonObject.get("refresh_token").isJsonNull()
                            ? jsonObject.get("refresh_token").getAsString() : null,
                    jsonObject.get("token_type").getAsString(),
                    jsonObject.get("expires_in").getAsInt(),
                    RequestUtils.string2Set(jsonObject.get("scope").getAsString()),
                    jsonObject.has("is_first_time")
                            && jsonObject.get("is_first_time").getAsBoolean());
        }
    }
}
