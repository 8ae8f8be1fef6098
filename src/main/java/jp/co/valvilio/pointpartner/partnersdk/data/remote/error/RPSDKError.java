package jp.co.valvilio.pointpartner.partnersdk.data.remote.error;

/**
 * Errors the partner SDK reports to its listeners.
 */
public enum RPSDKError {
    RPSDKERROR_SYSTEM_ERROR,
    RPSDKERROR_NO_INTERNET_CONNECTION,
    RPSDKERROR_INVALID_TOKEN
}
