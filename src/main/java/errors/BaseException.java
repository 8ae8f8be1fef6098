package errors;

/**
 * Base of the partner SDK's checked exceptions.
 */
public class BaseException extends Exception {

    public BaseException() {
    }

    public BaseException(String message) {
        super(message);
    }
}
