package jp.co.valvilio.api.raeserver.engine;

import com.android.volley.VolleyError;

import com.android.volley.Request;
import com.android.volley.NetworkResponse;

/**
 * Exception for RAEngine's error.
 */
public class EngineException extends VolleyError {

    private final String mErrorCode;
    private final String mErrorMessage;
    private final Request<?> mRequest;

    /**
     * Create exception from given param.
     *
     * @param errorCode    error code provided by server
     * @param errorMessage error message provided by server
     */
    public EngineException(String errorCode, String errorMessage) {
        this(errorCode, errorMessage, null, null, null);
    }

    /**
     * Create exception from response and cause.
     *
     * @param errorCode       error code provided by server
     * @param errorMessage    error message provided by server
     * @param request         the request that causes error
     * @param networkResponse network response provided by server
     * @param cause           exception that causes this error
     */
    public EngineException(String errorCode,
                           String errorMessage,
                           Request<?> request,
                           NetworkResponse networkResponse,
                           Throwable cause) {
        super(networkResponse);

        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mRequest = request;

        if (cause != null) {
            initCause(cause);
        }
    }

    /**
     * Get error code client can catch.
     *
     * @return error code
     */
    public String getErrorCode() {
        return mErrorCode;
    }

    /**
     * Get error message client can catch.
     *
     * @return error message
     */
    @Override
    public String getMessage() {
        return mErrorMessage;
    }

    /**
     * Get request that causes this error.
     *
     * @return request that causes this error
     */
    public Request<?> getRequest() {
        return mRequest;
    }

    @Override
    public String toString() {
        return super.toString() + ", Code: " + mErrorCode;
    }
}
