package remote;

/**
 * A background call of the partner part that answers once.
 */
public interface ApiCall {

    interface Callback {
        void onSuccess(Object response);

        void onFailure();
    }
}
