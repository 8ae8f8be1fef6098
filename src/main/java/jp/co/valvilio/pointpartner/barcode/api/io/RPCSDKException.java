package jp.co.valvilio.pointpartner.barcode.api.io;

import com.android.volley.VolleyError;

import com.android.volley.Request;
import com.android.volley.NetworkResponse;

/**
 * The error that is returned by an API call.
 *
 */
public class RPCSDKException extends VolleyError {

    private final String mErrorCode;
    private final String mErrorMessage;
    private final Request<?> mRequest;

    /**
     * Create a new RPCSDKException object that holds the error parameters.
     *
     * @param errorCode    error code
     * @param errorMessage description of the error
     */
    public RPCSDKException(String errorCode, String errorMessage) {
        this(errorCode, errorMessage, null, null, null);
    }

    /**
     * Create a new RPCSDKException object that holds the error parameters.
     *
     * @param errorCode      error code
     * @param errorMessage   description of the error
     * @param request        CancellableRequest instance which caused this exception.
     * @param networkResponse NetworkResponse instance.
     * @param cause          The root {@link Throwable} for this exception, may be null.
     */
    public RPCSDKException(String errorCode, String errorMessage, Request<?> request, NetworkResponse networkResponse, Throwable cause) {
        super(networkResponse);
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mRequest = request;
        if (cause != null) initCause(cause);
    }

    /**
     * Gets the error code.
     *
     * @return the error code
     */
    public String getErrorCode() {
        return mErrorCode;
    }

    /**
     * Gets the error message.
     *
     * @return the error detail of the response
     */
    @Override
    public String getMessage() {
        return mErrorMessage;
    }

    /**
     * Gets the associated CancellableRequest that caused the Exception.
     * 
     * @return request object
     */
    public Request<?> getRequest() {
        return mRequest;
    }

    /*
     * Appends the error code to the inherited toString.
     */
    @Override
    public String toString() {
        return super.toString() + ", Code: " + mErrorCode;
    }
}
