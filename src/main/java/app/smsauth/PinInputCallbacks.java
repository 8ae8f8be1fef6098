/*
 * Events the PIN screen reports to the activity hosting it.
 */
package app.smsauth;

public interface PinInputCallbacks {
    void onPinSubmitted(String pinCode);

    void onHelpLinkClicked();

    void onNoCodeLinkClicked();
}
