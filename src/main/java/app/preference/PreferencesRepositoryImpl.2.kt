package app.preference

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import app.crypto.CryptoManager
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class PreferencesRepositoryImpl(private val context: Context) : PreferencesRepository {
    private val keyType: PreferenceKeySpec = PreferenceKey.KEY_PREF
    val cryptoHelper: CryptoManager by lazy {
        CryptoManager(context)
    }

    override suspend fun getStringAsync(key: PreferenceKeySpec, value: String?): Flow<String?> =
        getValueAsync(key, value).map { it as String? }

    override suspend fun putBoolean(value: Boolean, key: PreferenceKeySpec) =
        saveValue(value, key)

    override suspend fun putLong(value: Long) =
        saveValue(value, PreferenceKey.PASSCODE_SAVED_TIME)

    private suspend fun getBooleanAsync(key: PreferenceKeySpec, value: Boolean): Flow<Boolean> =
        getValueAsync(key, value).map { it as Boolean }

    private suspend fun getLongAsync(key: PreferenceKeySpec, value: Long?): Flow<Long?> =
        getValueAsync(key, value).map { it as Long? }

    // Values with a hash protection are stored as their hash only
    private fun getUnencrypted(key: PreferenceKeySpec): Flow<String?> {
        return context.dataStore.data
            .catch { emit(emptyPreferences()) }
            .map { preferences -> preferences[key.stringKey] }
    }

    private suspend fun getEncrypted(key: PreferenceKeySpec, value: Any?): Flow<Any?> {
        loadKey()
        return context.dataStore.data
            .catch { emit(emptyPreferences()) }
            .map { preferences ->
                preferences[key.stringKey]?.let { cryptoHelper.decrypt(it) } ?: value
            }
    }

    private suspend fun getValueAsync(key: PreferenceKeySpec, value: Any?): Flow<Any?> {
        return when (key.protection) {
            PreferenceProtection.Plain -> {
                context.dataStore.data
                    .catch { emit(emptyPreferences()) }
                    .map { preferences ->
                        when (key.type) {
                            PreferenceValueType.STRING -> preferences[key.stringKey]
                            PreferenceValueType.STRING_SET -> preferences[key.stringSetKey]
                            PreferenceValueType.INT -> preferences[key.intKey]
                            PreferenceValueType.LONG -> preferences[key.longKey]
                            PreferenceValueType.FLOAT -> preferences[key.floatKey]
                            PreferenceValueType.DOUBLE -> preferences[key.doubleKey]
                            PreferenceValueType.BOOLEAN -> preferences[key.booleanKey]
                        } ?: value
                    }
            }

            PreferenceProtection.UnencryptedWithHash -> {
                getUnencrypted(key)
            }

            PreferenceProtection.EncryptedWithKey -> {
                getEncrypted(key, value)
            }

            else -> throw IllegalArgumentException()
        }
    }

    private fun encodeValue(value: Any?, key: PreferenceKeySpec): ByteArray? {
        val prefValue = when (key.type) {
            PreferenceValueType.STRING -> (value as? String)?.let { PreferenceValue(string = it) }
            PreferenceValueType.STRING_SET -> (value as? Set<String>)?.let {
                PreferenceValue(
                    stringSet = it
                )
            }

            PreferenceValueType.INT -> (value as? Int)?.let { PreferenceValue(intValue = it) }
            PreferenceValueType.LONG -> (value as? Long)?.let { PreferenceValue(longValue = it) }
            PreferenceValueType.FLOAT -> (value as? Float)?.let { PreferenceValue(floatValue = it) }
            PreferenceValueType.DOUBLE -> (value as? Double)?.let {
                PreferenceValue(
                    doubleValue = it
                )
            }

            PreferenceValueType.BOOLEAN -> (value as? Boolean)?.let { PreferenceValue(booleanValue = it) }
        }

        return prefValue?.json?.toByteArray()
    }

    private suspend fun checkHashAsync(key: PreferenceKeySpec, value: Any?): Flow<Boolean> {
        val dataHash = getUnencrypted(key).first() ?: return flowOf(false)
        val hash = encodeValue(value, key)?.let {
            Base64.encodeToString(
                cryptoHelper.hash(it),
                Base64.NO_WRAP
            )
        }

        return if (hash == null) {
            flowOf(false)
        } else {
            flowOf(hash == dataHash)
        }
    }

    // Restores the stored secret key, or generates one, and saves it back
    private suspend fun loadKey() {
        if (cryptoHelper.key != null) {
            return
        }

        val byteKey = getStringAsync(keyType).first()?.let {
            Base64.decode(it, Base64.DEFAULT)
        }

        cryptoHelper.key = if (byteKey != null) {
            synchronized(cryptoHelper.cipher) {
                SecretKeySpec(byteKey, "AES")
            }
        } else {
            Log.d("a", "generate secret key")

            cryptoHelper.keyGenerator.generateKey() ?: throw IllegalStateException()
        }

        Log.d("a", "key is set")

        val encodedMIEKey = requireNotNull(cryptoHelper.key).run {
            synchronized(cryptoHelper.cipher) {
                encoded
            }
        } ?: throw IllegalStateException()

        val base64Key = Base64.encodeToString(encodedMIEKey, Base64.NO_WRAP)

        saveValue(base64Key, keyType)
    }

    private suspend fun saveValue(value: Any?, key: PreferenceKeySpec) {
        when (key.protection) {
            PreferenceProtection.Plain -> context.dataStore.edit { preferences ->
                when (key.type) {
                    PreferenceValueType.STRING -> preferences[key.stringKey] = value as String
                    PreferenceValueType.STRING_SET -> preferences[key.stringSetKey] = value as Set<String>
                    PreferenceValueType.INT -> preferences[key.intKey] = value as Int
                    PreferenceValueType.LONG -> preferences[key.longKey] = value as Long
                    PreferenceValueType.FLOAT -> preferences[key.floatKey] = value as Float
                    PreferenceValueType.DOUBLE -> preferences[key.doubleKey] = value as Double
                    PreferenceValueType.BOOLEAN -> preferences[key.booleanKey] = value as Boolean
                }
            }

            PreferenceProtection.UnencryptedWithHash -> context.dataStore.edit { preferences ->
                encodeValue(value, key)?.let {
                    preferences[key.stringKey] = Base64.encodeToString(cryptoHelper.hash(it), Base64.NO_WRAP)
                }
            }

            PreferenceProtection.EncryptedWithKey -> saveEncrypt(value, key)

            else -> throw IllegalArgumentException()
        }
    }

    private suspend fun saveEncrypt(value: Any?, key: PreferenceKeySpec) {
        loadKey()

        context.dataStore.edit { preferences ->
            encodeValue(value, key)?.let {
                preferences[key.stringKey] = cryptoHelper.encrypt(it)
            }
        }
    }

    override suspend fun putString(value: String, key: PreferenceKeySpec) =
        saveValue(value, key)

    override suspend fun remove(key: PreferenceKeySpec) {
        context.dataStore.edit { preferences ->
            // Hashed and encrypted values are always kept under the string key
            val storedKey = when (key.protection) {
                PreferenceProtection.UnencryptedWithHash, PreferenceProtection.EncryptedWithKey -> key.stringKey
                else -> null
            }
            if (storedKey != null) {
                preferences.remove(storedKey)
            } else {
                val typedKey: Preferences.Key<*> = when (key.type) {
                    PreferenceValueType.STRING -> key.stringKey
                    PreferenceValueType.STRING_SET -> key.stringSetKey
                    PreferenceValueType.INT -> key.intKey
                    PreferenceValueType.LONG -> key.longKey
                    PreferenceValueType.FLOAT -> key.floatKey
                    PreferenceValueType.DOUBLE -> key.doubleKey
                    PreferenceValueType.BOOLEAN -> key.booleanKey
                }
                preferences.remove(typedKey)
            }
        }
    }

    override fun getBoolean(key: PreferenceKeySpec, value: Boolean): Boolean =
        runBlocking {
            getBooleanAsync(key, value).first()
        }

    override fun isValid(value: Any): Boolean =
        runBlocking {
            checkHashAsync(PreferenceKey.APP_PASSCODE, value).first()
        }

    override fun adjustLong(value: Long?): Long? =
        runBlocking {
            getLongAsync(PreferenceKey.PASSCODE_SAVED_TIME, value).first()
        }

    override fun getString(key: PreferenceKeySpec, value: String?): String? =
        runBlocking {
            getStringAsync(key, value).first()
        }

    companion object {
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = "Preferences",
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        )
    }
}
