package sms.auth;

/**
 * Receives the result of the terms and SMS authentication flow.
 */
public interface AuthCallback {

    void onAuthResult(AuthResult result);
}
