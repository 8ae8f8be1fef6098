/*
 * Base for Volley requests whose method, URL, headers and form parameters are set through setters
 * and read back by Volley through the overridden getters. A subclass supplies only
 * parseResponse(String). Volley calls parseNetworkResponse on its worker thread, which decodes the
 * body with the response charset, hands the text to the subclass and then delivers the result to
 * the listener.
 */
package jb;

import app.api.ServerBase;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley request built from a domain, a path, headers and body parameters; the body is parsed by
 * {@link #parseResponse(String)}.
 *
 * @param <T> Response type
 */
public abstract class BaseRequest<T> extends Request<T> {

    private final Response.Listener<T> mListener;
    private final Map<String, String> mHeaders = new HashMap<>();
    private final Map<String, String> mBodyParams = new HashMap<>();
    private int mMethod = Method.GET;
    private String mDomain;
    private String mUrlPath;
    private String mUrl;

    public BaseRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Volley reads the method and URL through getMethod and getUrl, so the values passed here
        // are not the ones used.
        super(Method.GET, null, errorListener);
        mListener = listener;
    }

    public void setMethod(int method) {
        mMethod = method;
    }

    @Override
    public int getMethod() {
        return mMethod;
    }

    public void setDomain(String domain) {
        mDomain = domain;
    }

    public void setUrlPath(String urlPath) {
        mUrlPath = urlPath;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String getUrl() {
        if (mUrl != null) {
            return ServerBase.rewrite(mUrl);
        }
        // setUrl or setDomain must be called first, or mDomain.endsWith throws. Exactly one slash
        // joins the parts: domain "host/" with path "v1/points" or "/v1/points" both give
        // "host/v1/points" before rewrite.
        String domain = mDomain.endsWith("/") ? mDomain.substring(0, mDomain.length() - 1) : mDomain;
        return ServerBase.rewrite(mUrlPath == null ? domain : domain + (mUrlPath.startsWith("/") ? "" : "/") + mUrlPath);
    }

    public void setHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setBodyParam(String name, Object value) {
        // Values are stored as text, so a null value becomes the string "null".
        mBodyParams.put(name, String.valueOf(value));
    }

    @Override
    protected Map<String, String> getParams() {
        return mBodyParams;
    }

    public String getResponseCharset(NetworkResponse response) {
        return HttpHeaderParser.parseCharset(response.headers, "UTF-8");
    }

    /**
     * Parses the whole response; by default its body as text.
     */
    public T parseResponse(NetworkResponse response) throws Exception {
        // new String throws if the charset name is unknown; like any other parse failure,
        // parseNetworkResponse turns that into a ParseError.
        return parseResponse(new String(response.data, getResponseCharset(response)));
    }

    public abstract T parseResponse(String body) throws Exception;

    /**
     * Adds this request to the queue.
     */
    public Request<T> queue(RequestQueue requestQueue) {
        return requestQueue.add(this);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(parseResponse(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (VolleyError e) {
            return Response.error(e);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
