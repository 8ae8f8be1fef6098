/*
 * Ties every RAEngine request to its client's domain and turns server error bodies into
 * EngineException. On a failed call, parseNetworkError decodes the response body with its charset,
 * parses it as a JSON object and lets RequestUtils.checkJsonError throw when the server sent an
 * error object. parseResponse gives the same treatment to an EngineException raised while a
 * successful response is parsed, so callers always get the request and raw response attached.
 */
package jp.co.valvilio.api.raeserver.engine;

import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jb.BaseRequest;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.NetworkResponse;

/**
 * Base request of RAEngine.
 *
 * @param <T> Response type
 */
abstract class EngineBaseRequest<T> extends BaseRequest<T> {

    public EngineBaseRequest(
            EngineClient client,
            Listener<T> success,
            ErrorListener error) {
        super(success, error);
        // The domain is read once here; EngineClient keeps it in a final field, so it cannot
        // change after the request is built.
        setDomain(client.getDomain());
    }

    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        if (volleyError.networkResponse != null
                && volleyError.networkResponse.data != null) {
            try {
                String jsonString = new String(
                        volleyError.networkResponse.data,
                        getResponseCharset(volleyError.networkResponse));
                JsonObject jsonObject = JsonParser.parseString(jsonString).getAsJsonObject();
                // Throws only when both "error" and "error_description" are present; any other
                // JSON object falls through and the original VolleyError is returned.
                RequestUtils.checkJsonError(jsonObject);
            } catch (EngineException e) {
                // Keeps the server's code and message, and adds this request and the network
                // response.
                return new EngineException(
                        e.getErrorCode(),
                        e.getMessage(),
                        this,
                        volleyError.networkResponse,
                        e);
            } catch (Exception e) {
                // Bodies that are not a JSON object, such as HTML or a bare array, are logged and
                // the original error is kept.
                Log.w(getClass().getSimpleName(), "Error while parsing error: " + e);
            }
        }
        return volleyError;
    }

    @Override
    public T parseResponse(NetworkResponse response) throws Exception {
        try {
            return super.parseResponse(response);
        } catch (EngineException e) {
            throw new EngineException(
                    e.getErrorCode(),
                    e.getMessage(),
                    this,
                    response,
                    e);
        }
    }
}
