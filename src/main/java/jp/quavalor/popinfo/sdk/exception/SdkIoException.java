/*
 * IOException built from either a message or a wrapped cause; each constructor takes one of the
 * two.
 */
package jp.quavalor.popinfo.sdk.exception;

import java.io.IOException;

public class SdkIoException extends IOException {
    public SdkIoException(String message) {
        super(message);
    }

    public SdkIoException(Throwable cause) {
        super(cause);
    }
}
