/*
 * Maps ids 1 to 5 to launch-history key names; any other id throws IllegalArgumentException. For
 * example, getKey(5) gives launchCount and getKey(0) fails.
 */
package launch;

/**
 * Keys of the launch history that LaunchInfo keeps.
 */
public final class LaunchPrefKeys {

    private LaunchPrefKeys() {
    }

    public static String getKey(int id) {
        switch (id) {
            case 1:
                return "firstLaunch";
            case 2:
                return "lastUpdate";
            case 3:
                return "lastLaunch";
            case 4:
                return "lastVersion";
            case 5:
                return "launchCount";
            default:
                throw new IllegalArgumentException("Unknown id: " + id);
        }
    }
}
