package core;

/**
 * Host of the PIN page that can ask the partner server to send the SMS code again.
 */
public interface ResendPinListener {

    void resendPinCode();
}
