/*
 * Builds the AndroidKeyStore instance for lazy(); load(null) must run before any keystore use.
 */
package app.crypto

import java.security.KeyStore

internal val KeyStoreInitializer: () -> KeyStore = {
    KeyStore.getInstance("AndroidKeyStore").apply {
        load(null)
    }
}
