package errors;

/**
 * The user is not logged in, or the session can no longer be used.
 */
public class AuthException extends BaseException {

    public AuthException() {
    }

    public AuthException(String message) {
        super(message);
    }
}
