/*
 * Stores a handed-in access token and user id in the login session on TaskRunner's background
 * thread. The result reaches the callback on the main thread.
 */
package task;

import app.login.AuthSession;
import app.login.LoginServiceImpl;

/**
 * Stores an access token handed in by the app as the login session's token.
 */
public final class AccessTokenTask {

    public final AuthSession service;
    public final String accessToken;
    public final String userId;
    public final TaskRunner.Callback callback;

    public AccessTokenTask(AuthSession service, String accessToken, String userId, TaskRunner.Callback callback) {
        this.service = service;
        this.accessToken = accessToken;
        this.userId = userId;
        this.callback = callback;
    }

    public void execute() {
        // The cast runs inside the task, so a session that is not a LoginServiceImpl throws there
        // and is reported through onError. On success the callback gets a null result.
        TaskRunner.run(() -> {
            ((LoginServiceImpl) service).saveAccessToken(accessToken, userId);
            return null;
        }, callback);
    }
}
