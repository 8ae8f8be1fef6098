/*
 * Host-activity contract that receives the phone number as typed, hyphens included.
 */
package app.smsauth;

public interface PhoneNumberListener {
    void onPhoneNumberEntered(String str);
}
