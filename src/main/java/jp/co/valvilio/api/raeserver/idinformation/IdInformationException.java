/*
 * A VolleyError that carries the server's error code and description, and optionally the request
 * and response that produced it; getMessage returns the server description instead of any
 * superclass message.
 */
package jp.co.valvilio.api.raeserver.idinformation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

public class IdInformationException extends VolleyError {
    private final String mErrorCode;
    private final String mErrorMessage;
    private final Request<?> mRequest;

    public IdInformationException(String errorCode, String errorMessage) {
        // Leaves the request, response and cause null; the base request class rebuilds the
        // exception with those filled in.
        this(errorCode, errorMessage, null, null, null);
    }

    public IdInformationException(@NonNull String errorCode, @NonNull String errorMessage, @Nullable Request<?> request, @Nullable NetworkResponse response, @Nullable Throwable cause) {
        super(response);
        this.mErrorCode = errorCode;
        this.mErrorMessage = errorMessage;
        this.mRequest = request;
        // initCause may run only once per throwable, so it is skipped when the cause is null.
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public String getMessage() {
        return this.mErrorMessage;
    }

    @NonNull
    public String getErrorCode() {
        return this.mErrorCode;
    }

    @Nullable
    public Request<?> getRequest() {
        return this.mRequest;
    }

    @Override
    @NonNull
    public String toString() {
        // Throwable.toString uses getMessage, so code "invalid_token" with description "expired"
        // gives "...IdInformationException: expired, Code: invalid_token".
        return super.toString() + ", Code: " + this.mErrorCode;
    }
}
