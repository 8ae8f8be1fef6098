/*
 * Placeholder held by LoginSession.instance until a real session is assigned. Both of its methods
 * throw IllegalStateException, so any use before setup fails immediately.
 */
package app.login;

public final class UninitializedLoginSession extends LoginSession {
    @Override
    public final AuthSession getService() {
        throw new IllegalStateException("Not initialized! Forgot to call " + LoginSession.class.getName() +
                ".initialize(...) and .apply()?");
    }

    @Override
    public final boolean isLoggedIn() {
        throw new IllegalStateException("Not initialized! Forgot to call " + LoginSession.class.getName() +
                ".initialize(...) and .apply()?");
    }
}
