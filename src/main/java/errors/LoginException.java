package errors;

/**
 * A login could not be completed.
 */
public class LoginException extends BaseException {
}
