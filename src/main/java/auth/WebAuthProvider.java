package auth;

/**
 * A login done in a web page (the login web view), registered with the login session by name.
 */
public interface WebAuthProvider {
}
