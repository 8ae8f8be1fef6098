/*
 * Host-activity contract that SmsAuthCompletedFragment requires on attach; it has a single
 * completion call.
 */
package app.smsauth;

public interface SmsAuthCompletedListener {
    void onCompleted();
}
