/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package jp.quavalor.popinfo.sdk.exception;

/**
 * 引数（URL やメッセージ ID）が不正なときに投げます。
 */
public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
