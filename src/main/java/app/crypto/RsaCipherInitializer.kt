/*
 * Creates the RSA/ECB/PKCS1Padding cipher through the default provider, as an initializer for
 * lazy().
 */
package app.crypto

import javax.crypto.Cipher

internal val RsaCipherInitializer: () -> Cipher = {
    CryptoManager.CipherTransformation.RSA_ECB_PKCS1.createCipher(null)
}
