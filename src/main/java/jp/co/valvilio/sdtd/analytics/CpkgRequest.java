/*
 * Builds a POST request that sends the pending events to a staging or production tracking URL and
 * uses Gson to parse the reply into a CpkgResponse. The body is the event-list text after a
 * cpkg_none= prefix, encoded as UTF-8 and sent as text/plain.
 */
package jp.co.valvilio.sdtd.analytics;

import android.util.Log;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

public final class CpkgRequest extends jb.BaseRequest<CpkgResponse> {

    /**
     * Pending events in the string form of their list, e.g. [event1, event2].
     */
    public String cpkg;

    public CpkgRequest(String cpkg,
                com.android.volley.Response.Listener<CpkgResponse> listener,
                com.android.volley.Response.ErrorListener erroListener,
                int timeoutTries) {
        super(listener, erroListener);
        setMethod(1); // POST
        // Staging or production endpoint
        setUrl(AnalyticsConfig.INSTANCE.stagingMode ? "https://stg.tracking.example/" : "https://tracking.example/");
        this.cpkg = cpkg;
    }

    @Override
    public final byte[] getBody() {
        try {
            // No URL encoding is applied, so a cpkg of "[a, b]" yields the body cpkg_none=[a, b].
            String rtn = String.format("%s=%s", "cpkg_none", cpkg);
            return rtn.getBytes("UTF-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            Log.e("n", unsupportedEncodingException.getLocalizedMessage());
            // An encoding failure is logged and produces a null body instead of throwing.
            return null;
        }
    }

    @Override
    public final String getBodyContentType() {
        return String.format("text/plain; charset=%s", getParamsEncoding());
    }

    @Override
    public final CpkgResponse parseResponse(String text) throws Exception {
        Gson gson = new Gson();
        // Text that is not valid JSON for CpkgResponse makes fromJson throw, and parseResponse
        // passes that exception on to its caller.
        return gson.fromJson(text, CpkgResponse.class);
    }
}
