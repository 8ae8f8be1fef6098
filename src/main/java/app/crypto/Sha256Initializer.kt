/*
 * Creates a SHA-256 MessageDigest, passed to lazy() as an initializer.
 */
package app.crypto

import java.security.MessageDigest

internal val Sha256Initializer: () -> MessageDigest = {
    MessageDigest.getInstance("SHA-256")
}
