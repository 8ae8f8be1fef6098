package hashing;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes the user id that names the user's partner settings.
 */
public final class UserIdHasher {

    private UserIdHasher() {
    }

    /**
     * SHA-256 of the id as 64 hex digits.
     */
    public static String hash(String userId) {
        try {
            return String.format("%064x", new BigInteger(1,
                    MessageDigest.getInstance("SHA-256").digest(userId.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Could not hash user id", e);
        }
    }
}
