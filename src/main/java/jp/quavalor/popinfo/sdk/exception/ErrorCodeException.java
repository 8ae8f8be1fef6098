/*
 * IOException carrying an error code string beside its message, fixed at construction and read
 * through getErrorCode.
 */
package jp.quavalor.popinfo.sdk.exception;

import java.io.IOException;

public class ErrorCodeException extends IOException {
    private String errorCode;

    public ErrorCodeException(String code, String message) {
        super(message);
        this.errorCode = code;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
