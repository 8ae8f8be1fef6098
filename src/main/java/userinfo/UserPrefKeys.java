package userinfo;

/**
 * Keys of the user state the analytics receiver keeps (login flag, user id, login method, logout method,
 * last push message); 3 and 4 are also the extras of the login and logout broadcasts.
 */
public final class UserPrefKeys {

    private UserPrefKeys() {
    }

    public static String getKey(int id) {
        switch (id) {
            case 1:
                return "loggedIn";
            case 2:
                return "userId";
            case 3:
                return "loginMethod";
            case 4:
                return "logoutMethod";
            case 5:
                return "lastMessageInfo";
            default:
                throw new IllegalArgumentException("Unknown id: " + id);
        }
    }
}
