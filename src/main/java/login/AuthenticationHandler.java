package login;

/**
 * Authentication state of the partner SMS authentication screen.
 */
public final class AuthenticationHandler {

    /**
     * Told whether the screen can report its authentication result; the SMS screen's
     * ConnectivityErrorListener answer (the network being up) goes through it.
     */
    public interface AuthenticationListener {

        void setAuthenticated(boolean authenticated);
    }
}
