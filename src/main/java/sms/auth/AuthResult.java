/*
 * Serializable holder for an authentication response; Gson fills its fields from the snake_case
 * JSON keys named in the SerializedName annotations. Lock type, result status and auth status have
 * getters, while countdown and detail can only be set.
 */
package sms.auth;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * POJO for Authentication Results
 */
public final class AuthResult implements Serializable {

    @SerializedName("auth_status")
    private String authStatus;

    @SerializedName("result_status")
    private String resultStatus;

    @SerializedName("result_detail")
    private String resultDetail;

    /**
     * Being a primitive int, this stays 0 rather than null when the key is missing.
     */
    @SerializedName("lock_countdown")
    private int lockCountdown;

    @SerializedName("lock_type")
    private String lockType;

    public final String getLockType() {
        return lockType;
    }

    public final void setLockType(final String lockType) {
        this.lockType = lockType;
    }

    /**
     * AuthErrorDialogs compares this value with "MAINTENANCE" to decide which dialog to show.
     */
    public final String getResultStatus() {
        return resultStatus;
    }

    public final void setResultStatus(final String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public final void setLockCountdown(final int lockCountdown) {
        this.lockCountdown = lockCountdown;
    }

    public final void setAuthStatus(final String authStatus) {
        this.authStatus = authStatus;
    }

    public final void setResultDetail(final String resultDetail) {
        this.resultDetail = resultDetail;
    }

    public final String getAuthStatus() {
        return authStatus;
    }
}
