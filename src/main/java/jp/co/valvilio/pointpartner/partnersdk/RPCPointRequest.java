package jp.co.valvilio.pointpartner.partnersdk;

/**
 * A running point-balance request; see {@link RPCManager#getPointInformation(OnPointListener)}.
 */
public interface RPCPointRequest {

    void cancel();

    /**
     * Receives the total points, or the failure.
     */
    interface OnPointListener {

        void onSuccess(int totalPoints);

        void onError();
    }
}
