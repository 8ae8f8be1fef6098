/*
 * Registered for JSONObject in AnalyticsConfig.initialize; it passes the object's JSON text from
 * toString to JsonParser.parseString and returns that result.
 */
package jp.co.valvilio.sdtd.analytics;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Serializes a JSONObject through its JSON text.
 */
class JSONObjectSerializer implements JsonSerializer<JSONObject> {
    @Override
    public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext context) {
        return JsonParser.parseString(src.toString());
    }
}
