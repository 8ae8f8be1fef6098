/*
 * Builds the POST request for the point balance on PointClient's host and parses the JSON body
 * into GetPointResult with Gson. setToken attaches the token as an OAuth2 Authorization header.
 */
package app.points;

import com.android.volley.Response;
import com.google.gson.Gson;

import jb.AuthorizedRequest;
import jb.BaseRequest;
import jp.co.valvilio.pointpartner.partnersdk.api.model.GetPointResult;

/**
 * Request of the user's point balance; the access token is set on it before it is sent.
 */
public final class GetPointRequest extends BaseRequest<GetPointResult> implements AuthorizedRequest {

    public GetPointRequest(PointClient client, Response.Listener<GetPointResult> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setMethod(Method.POST);
        setDomain(client.baseUrl);
        setUrlPath("engine/api/PointPartner/GetPoint/20170515");
    }

    @Override
    public GetPointResult parseResponse(String body) {
        return new Gson().fromJson(body, GetPointResult.class);
    }

    @Override
    public void setToken(Object token) {
        // The header value is the scheme word, a space, and the token's string form; a token abc
        // gives "OAuth2 abc".
        setHeader("Authorization", "OAuth2 " + token);
    }
}
