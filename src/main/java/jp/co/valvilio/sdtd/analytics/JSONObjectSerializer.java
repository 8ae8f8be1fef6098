/*
 * Registered for JSONObject in AnalyticsConfig.initialize; it passes the object's JSON text from
 * toString to l_2.b and returns that result.
 */
package jp.co.valvilio.sdtd.analytics;

import org.json.JSONObject;

/**
 * Serializes a JSONObject through its JSON text.
 */
class JSONObjectSerializer implements com.google.gson.n_2<JSONObject> {
    @Override
    public com.google.gson.i_2 a(JSONObject src) {
        return com.google.gson.l_2.b(src.toString());
    }
}
