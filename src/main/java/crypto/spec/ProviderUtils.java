/*
 * Static helpers: one stores two key-value pairs in a provider, and the others map small state
 * codes to flags and names.
 */
package crypto.spec;

import org.conscrypt.OpenSSLProvider;

public final class ProviderUtils {
    /**
     * Puts both pairs into the provider and returns a new, empty StringBuilder unrelated to them.
     */
    public static StringBuilder putPairs(OpenSSLProvider mock, String typeKey, String typeValue, String paramKey, String paramValue) {
        mock.put(typeKey, typeValue);
        mock.put(paramKey, paramValue);
        return new StringBuilder();
    }

    public static boolean isStateTwoOrFour(int state) {
        switch (state) {
            case 1: return false;
            case 2: return true;
            case 3: return false;
            case 4: return true;
            // throw null raises NullPointerException for any state outside 1 to 4.
            default: throw null;
        }
    }

    public static boolean isStateThreeOrFour(int state) {
        switch (state) {
            case 1: return false;
            case 2: return false;
            case 3: return true;
            case 4: return true;
            default: throw null;
        }
    }

    public static String stateName(int state) {
        switch (state) {
            case 1: return "INITIALIZE";
            case 2: return "SWITCH_TO_SOURCE_SERVICE";
            case 3: return "DECODE_DATA";
            // Code 4 and any unknown code both give the string "null".
            default: return "null";
        }
    }
}
