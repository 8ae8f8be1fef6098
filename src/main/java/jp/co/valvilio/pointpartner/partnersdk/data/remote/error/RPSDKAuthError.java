package jp.co.valvilio.pointpartner.partnersdk.data.remote.error;

/**
 * Errors of the partner SDK's authentication steps (terms, SMS authentication, token).
 */
public enum RPSDKAuthError {
    RPSDKAUTHERROR_SYSTEM_ERROR,
    RPSDKAUTHERROR_INVALID_TOKEN,
    RPSDKAUTHERROR_SMS_AUTHENTICATION_NOT_COMPLETED,
    RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED
}
