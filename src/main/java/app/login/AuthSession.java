package app.login;

/**
 * The login service a {@link LoginSession} hands out ({@link LoginServiceImpl}).
 */
public interface AuthSession {
}
