/*
 * Shared base for the ID information requests: the constructor copies the domain and access token
 * from the client, and both parse paths turn server error bodies into an IdInformationException
 * that carries this request and the raw NetworkResponse. Failed calls go through
 * parseNetworkError, and successful ones through parseResponse, which rewraps exceptions raised by
 * the two-argument constructor used in checkJsonError.
 */
package jp.co.valvilio.api.raeserver.idinformation;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jb.BaseRequest;

import jb.AuthorizedRequest;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

abstract class IdInformationBaseRequest<T> extends BaseRequest<T> implements AuthorizedRequest {
    public IdInformationBaseRequest(@NonNull IdInformationClient client, @NonNull Response.Listener<T> listener, @NonNull Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setDomain(client.getDomain());
        // The token is read once here, so a later IdInformationClient.setAccessToken does not
        // change requests already built.
        setToken(client.getAccessToken());
    }

    @Override
    public VolleyError parseNetworkError(@NonNull VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            try {
                // A body that is not a JSON object throws here and lands in the generic catch, so
                // the original error is returned.
                JsonObject obj = JsonParser.parseString(new String(error.networkResponse.data, getResponseCharset(networkResponse))).getAsJsonObject();
                // Throws only when both error fields exist; a JSON body without them falls through
                // to return the plain Volley error.
                RequestUtils.checkJsonError(obj);
            } catch (IdInformationException e) {
                // Rebuilt so the exception carries this request and the failing network response,
                // which the two-argument form from checkJsonError leaves null.
                IdInformationException sdkException = new IdInformationException(e.getErrorCode(), e.getMessage(), this, error.networkResponse, e);
                return sdkException;
            } catch (Exception e2) {
                Log.w(getClass().getSimpleName(), "Error while parsing error: " + e2);
            }
        }
        return error;
    }

    @Override
    @NonNull
    public T parseResponse(@NonNull NetworkResponse response) throws Exception {
        try {
            return super.parseResponse(response);
        } catch (IdInformationException e) {
            // Same rewrap as in parseNetworkError, attaching the response being parsed to any
            // IdInformationException raised while parsing.
            throw new IdInformationException(e.getErrorCode(), e.getMessage(), this, response, e);
        }
    }

    @Override
    public void setToken(@NonNull Object o) {
        // Sends "OAuth2 abc123" for token abc123; a null token renders as the text "OAuth2 null".
        setHeader("Authorization", "OAuth2 " + o);
    }
}
