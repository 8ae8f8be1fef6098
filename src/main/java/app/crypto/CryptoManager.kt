/*
 * Supplies lazily created crypto objects: an AES-256 CBC cipher and an AES key generator from
 * Conscrypt, an RSA key pair generator inside AndroidKeyStore, an RSA cipher and a SHA-256 digest.
 * The constructor registers Conscrypt, so the lazy blocks that look up the name "Conscrypt" run
 * after it is registered. Each object is built once on first access and shared afterwards.
 */
package app.crypto

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.Provider
import java.security.Security
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.security.auth.x500.X500Principal
import org.conscrypt.Conscrypt

/**
 * 暗号化モジュール
 */
class CryptoManager(private val context: Context) {
    private val keyStore by lazy(KeyStoreInitializer)
    /**
     * The transformation reads "AES_256/CBC/PKCS5Padding"; if the Conscrypt provider is missing,
     * createCipher falls back to the default lookup.
     */
    val cipher by lazy { CipherTransformation.AES256_CBC_PKCS5.createCipher(Security.getProvider("Conscrypt")) }
    /**
     * Starts null and nothing here assigns it; callers store the key themselves.
     */
    var secretKey: SecretKey? = null
    private val rsaCipher by lazy(RsaCipherInitializer)
    private val digest by lazy(Sha256Initializer)
    /**
     * Using the keystore's provider keeps the pair inside AndroidKeyStore under ALIAS_NAME_PAIR;
     * validity runs from first access to 100 years later.
     */
    private val keyPairGenerator by lazy {
        keyStore.let {
            KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, it.provider)
        }.apply {
            val validDate = Calendar.getInstance()
            val expiredDate = Calendar.getInstance().apply {
                add(Calendar.YEAR, 100)
            }
            val subject = X500Principal("CN=jp.co.dradano.app.brarilix.android")
            // RSA鍵ペア作成に必要な設定を用意
            val spec = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyGenParameterSpec.Builder(ALIAS_NAME_PAIR, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT).apply {
                    setKeySize(ASYMMETRIC_KEY_SIZE)
                    setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                    setCertificateSubject(subject)
                    setKeyValidityStart(validDate.time)
                    setKeyValidityEnd(expiredDate.time)
                }.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1).build()
            } else {
                @Suppress("DEPRECATION")
                KeyPairGeneratorSpec.Builder(context)
                    .setAlias(ALIAS_NAME_PAIR)
                    .setKeyType(KeyProperties.KEY_ALGORITHM_RSA)
                    .setKeySize(ASYMMETRIC_KEY_SIZE)
                    .setSubject(subject)
                    .setSerialNumber(BigInteger.valueOf(1))
                    .setStartDate(validDate.time)
                    .setEndDate(expiredDate.time)
                    .build()
            }
            // キーペア生成設定を初期化
            initialize(spec)
        }
    }
    val keyGenerator by lazy {
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, Security.getProvider("Conscrypt")).apply {
            init(SYMMETRIC_KEY_SIZE)
        }
    }

    init {
        // addProvider skips a provider whose name is already installed, so several managers never
        // register Conscrypt twice.
        Security.addProvider(Conscrypt.newProvider())
    }

    /**
     * Returns 32 bytes; digest() resets the shared instance, so each call hashes only its own
     * input.
     */
    fun hash(data: ByteArray): ByteArray {
        return digest.digest(data)
    }

    companion object {
        const val ALIAS_NAME_PAIR = "jp.co.dradano.app.brarilix.android.pair"
        private const val SYMMETRIC_KEY_SIZE = 256
        private const val ASYMMETRIC_KEY_SIZE = 2048
    }

    enum class CipherTransformation(val transformation: String) {
        AES256_CBC_PKCS5("${KeyProperties.KEY_ALGORITHM_AES}_${SYMMETRIC_KEY_SIZE}/${KeyProperties.BLOCK_MODE_CBC}/PKCS5Padding"),
        RSA_ECB_PKCS1("${KeyProperties.KEY_ALGORITHM_RSA}/${KeyProperties.BLOCK_MODE_ECB}/${KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1}");

        /**
         * A null provider lets Cipher.getInstance pick the platform default.
         */
        fun createCipher(provider: Provider?): Cipher {
            return (provider?.run { Cipher.getInstance(transformation, this) } ?: run {
                Cipher.getInstance(transformation)
            })
        }
    }
}
