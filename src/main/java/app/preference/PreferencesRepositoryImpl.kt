/*
 * Stores app preferences in DataStore and reads them back in three ways: as cold flows, by
 * blocking on the first value, or as per-key typed streams. Batch saves store every entry under
 * its own key in one edit. Encrypted saves turn one value
 * into JSON, encrypt it with the cipher from the lazily built CryptoManager, and store the Base64
 * text under the key's own name. Encrypted reads undo those steps in reverse and fall back to the
 * caller's default at each failure point. Encryption and decryption both lock on the same cipher
 * object, so calls from different coroutines never interleave.
 */
package app.preference

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.preferencesDataStore
import app.crypto.CryptoManager
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

/**
 * Implements [PreferencesRepository] using DataStore.
 *
 * This implementation provides:
 * - Asynchronous and synchronous typed access.
 * - Encrypted values with Base64 encoding.
 * - Preference change observation via [Flow].
 * - Fallback handling for IO errors while reading encrypted values.
 */
class PreferencesRepositoryImpl(
    private val context: Context
) : PreferencesRepository {
    private val keyType: PreferenceKeySpec = PreferenceKey.KEY_PREF

    /**
     * Built on first use by an encrypted save or read. The default lazy mode is synchronized, so
     * every caller shares one CryptoManager and therefore one cipher and secret key.
     */
    private val cryptoHelper: CryptoManager by lazy {
        CryptoManager(context)
    }

    // ---------------------------------------------------------------------------
    // Retrieval
    // ---------------------------------------------------------------------------

    /**
     * Retrieves a preference value asynchronously as a [Flow].
     *
     * The value is automatically cast to the type specified by [key.type].
     * If the key is not found, [defaultValue] is returned.
     */
    override fun get(key: PreferenceKeySpec, defaultValue: Any?): Flow<Any?> = flow {
        // The flow is cold: each collector starts a fresh read of DataStore. It then gets a new
        // value after every edit to the store, not only after edits to this key.
        emitAll(getValueAsync(key, defaultValue))
    }

    /**
     * Retrieves a preference value synchronously.
     *
     * Uses [runBlocking] to block the calling thread and return the current value.
     * Not recommended for use on the main thread except when necessary.
     */
    override fun getSync(key: PreferenceKeySpec, defaultValue: Any?): Any? =
        runBlocking {
            get(key, defaultValue).first()
        }

    /**
     * Retrieves a boolean preference as a [Flow], emitting `false` for non-boolean values.
     */
    fun getBooleanAsync(key: PreferenceKeySpec, defaultValue: Boolean): Flow<Boolean> =
        get(key, defaultValue).map { (it as? Boolean) ?: false }

    /**
     * Retrieves a long preference as a [Flow], emitting `null` for non-long values.
     */
    fun getLongAsync(key: PreferenceKeySpec, defaultValue: Long?): Flow<Long?> =
        get(key, defaultValue).map { it as? Long }

    /**
     * Retrieves a string preference as a [Flow], emitting `null` for non-string values.
     */
    override fun getStringAsync(key: PreferenceKeySpec, defaultValue: String?): Flow<String?> =
        get(key, defaultValue).map { it as? String }

    /**
     * Saves multiple preferences as a batch update.
     *
     * Stores each of [prefs] under its own key, where [get] reads it, in one DataStore edit.
     */
    override suspend fun save(prefs: Map<PreferenceKeySpec, Any?>) {
        // All entries go into one edit, so they are written together; keys not in prefs keep
        // their values. If two specs yield the same key, the later entry wins.
        context.dataStore.edit { dataStore ->
            prefs.forEach { (key, value) ->
                when (key.type) {
                    // Each branch uses a safe cast. A null, or a value whose runtime type does not
                    // match key.type, removes the key instead of throwing, so get returns its
                    // default; for example, an Int passed for a STRING key.
                    PreferenceKeySpec.ValueType.STRING -> dataStore.put(key.stringKey(), value as? String)

                    PreferenceKeySpec.ValueType.STRING_SET -> dataStore.put(key.stringSetKey(), value as? Set<String>)

                    PreferenceKeySpec.ValueType.INT -> dataStore.put(key.intKey(), value as? Int)

                    PreferenceKeySpec.ValueType.LONG -> dataStore.put(key.longKey(), value as? Long)

                    PreferenceKeySpec.ValueType.FLOAT -> dataStore.put(key.floatKey(), value as? Float)

                    PreferenceKeySpec.ValueType.DOUBLE -> dataStore.put(key.doubleKey(), value as? Double)

                    PreferenceKeySpec.ValueType.BOOLEAN -> dataStore.put(key.booleanKey(), value as? Boolean)
                }
            }
        }
    }

    private fun <T> MutablePreferences.put(prefKey: Preferences.Key<T>, value: T?) {
        if (value == null) remove(prefKey) else this[prefKey] = value
    }

    /**
     * Deletes all stored preferences.
     */
    override suspend fun clear() {
        // Removes every key in the store, including encrypted entries.
        context.dataStore.edit { it.clear() }
    }


    /**
     * Saves a single encrypted key-value preference.
     *
     * The value is wrapped in a [PreferenceValue], encrypted using [CryptoManager]
     * (IV length, IV and cipher text), then stored as a Base64-encoded string.
     */
    override suspend fun saveEncrypt(key: PreferenceKeySpec, value: Any?) {
        loadKey()
        // If anything inside this block throws, DataStore aborts the edit and the previously
        // stored value stays in place.
        context.dataStore.edit { preferences ->
            val prefValue = when (key.type) {
                // Unlike save, these are hard casts. A null, or a value of a type other than
                // key.type, throws here, so nothing is written.
                PreferenceKeySpec.ValueType.STRING -> PreferenceValue(string = value as String)
                PreferenceKeySpec.ValueType.STRING_SET -> PreferenceValue(stringSet = value as Set<String>)
                PreferenceKeySpec.ValueType.INT -> PreferenceValue(intValue = value as Int)
                PreferenceKeySpec.ValueType.LONG -> PreferenceValue(longValue = value as Long)
                PreferenceKeySpec.ValueType.FLOAT -> PreferenceValue(floatValue = value as Float)
                PreferenceKeySpec.ValueType.DOUBLE -> PreferenceValue(doubleValue = value as Double)
                PreferenceKeySpec.ValueType.BOOLEAN -> PreferenceValue(booleanValue = value as Boolean)
            }
            // Only a non-null JSON form is encrypted; otherwise the edit completes without
            // touching the key.
            val json = prefValue.json
            if (json != null) {
                val bytes = json.toByteArray(Charsets.UTF_8)
                // The cipher is one stateful object shared with getEncrypted. Init, reading the IV
                // and doFinal must run under this lock as one unit, or a concurrent read could
                // re-init the cipher mid-operation.
                val encrypted: ByteArray? = synchronized(cryptoHelper.cipher) {
                    // Initializing without parameters lets the cipher choose its own IV on each
                    // save, which is why the IV is read back right after.
                    cryptoHelper.cipher.init(Cipher.ENCRYPT_MODE, cryptoHelper.secretKey)
                    val iv = cryptoHelper.cipher.iv
                    val encryptedData = cryptoHelper.cipher.doFinal(bytes)
                    val output = ByteArrayOutputStream()
                    // ByteArrayOutputStream.write(Int) keeps only the low eight bits, so the
                    // length prefix is one byte. getEncrypted reads it as a signed byte, so the IV
                    // must be shorter than 128 bytes to round-trip. For example, a 12-byte IV and
                    // 20 bytes of cipher text give a 33-byte record.
                    output.write(iv.size)
                    output.write(iv)
                    output.write(encryptedData)
                    output.toByteArray()
                }
                if (encrypted != null) {
                    // NO_WRAP keeps the Base64 text on one line; the DEFAULT decoder used when
                    // reading accepts it.
                    preferences[key.stringKey()] = Base64.encodeToString(encrypted, Base64.NO_WRAP)
                }
            }
        }
    }


    /**
     * Retrieves a single encrypted preference value as a [Flow].
     *
     * Retrieves the stored Base64-encoded value, decodes it, decrypts it, and returns
     * [defaultValue] when the value is missing, unreadable or can't be parsed.
     */
    override suspend fun getEncrypted(key: PreferenceKeySpec, defaultValue: Any?): Flow<Any?> {
        loadKey()
        // Unlike get, this returns DataStore's own flow, so each collector sees the current value
        // and then every later change.
        return context.dataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    // A read IOException is replaced by an empty snapshot, so the key looks
                    // missing and collectors receive defaultValue. Any other exception propagates
                    // to the collector.
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { preferences ->
                val encoded = preferences[key.stringKey()]
                if (encoded != null) {
                    val decrypted: ByteArray? = runCatching {
                    val encryptedBytes = Base64.decode(encoded, Base64.DEFAULT)
                    // Stored layout: IV length byte, IV bytes, cipher text
                    synchronized(cryptoHelper.cipher) {
                        // Only the parsing of the record is wrapped, so a malformed layout yields
                        // null instead of throwing. The decryption steps in the let block run
                        // outside this wrapper.
                        runCatching {
                            val iterator = BufferedInputStream(ByteArrayInputStream(encryptedBytes)).iterator()
                            // The first byte is the IV length. It is sign-extended, so a stored
                            // value of 128 or more becomes negative; allocate then throws, and
                            // runCatching turns that into null. An empty record makes nextByte
                            // throw, with the same result.
                            val ivSize = iterator.nextByte().toInt()
                            val ivBuffer = ByteBuffer.allocate(ivSize)
                            for (i in 0 until ivSize) {
                                // A record that ends before the declared IV length is treated as
                                // unreadable.
                                if (!iterator.hasNext()) return@runCatching null
                                ivBuffer.put(iterator.nextByte())
                            }
                            val iv = ivBuffer.array()
                            // The cipher-text size is what remains after the length byte and the
                            // IV. For the 33-byte record above, that is 33 - (12 + 1) = 20 bytes.
                            val dataBuffer = ByteBuffer.allocate(encryptedBytes.size - (iv.size + 1))
                            while (iterator.hasNext()) {
                                dataBuffer.put(iterator.nextByte())
                            }
                            // Flipping sets the limit to the bytes actually copied and the
                            // position to zero, so doFinal reads exactly the cipher text.
                            dataBuffer.flip()
                            iv to dataBuffer
                        }.getOrNull()?.let { (iv, data) ->
                            cryptoHelper.cipher.init(Cipher.DECRYPT_MODE, cryptoHelper.secretKey, IvParameterSpec(iv))
                            val output = ByteArrayOutputStream()
                            val outBuffer = ByteBuffer.allocate(cryptoHelper.cipher.getOutputSize(data.remaining()))
                            // doFinal returns how many plaintext bytes it placed in outBuffer. The
                            // flip and get that follow copy exactly that many bytes into chunk.
                            val length = cryptoHelper.cipher.doFinal(data, outBuffer)
                            val chunk = ByteArray(length)
                            outBuffer.flip()
                            outBuffer.get(chunk)
                            if (length > 0) {
                                output.write(chunk)
                            }
                            output.toByteArray()
                        }
                    }
                    }.getOrNull()
                    // A null here means the record could not be decoded, parsed or decrypted, so the default is returned
                    // without attempting JSON decoding.
                    if (decrypted != null) {
                        val json = String(decrypted, Charsets.UTF_8)
                        // Invalid JSON gives a null PreferenceValue, which makes every branch
                        // below null and so returns defaultValue.
                        val prefValue = runCatching {
                            Json.decodeFromString<PreferenceValue>(json)
                        }.getOrNull()
                        // Only the field matching key.type is read. If that field is null, for
                        // example because the value was saved under a different type, the caller
                        // gets defaultValue.
                        when (key.type) {
                            PreferenceKeySpec.ValueType.STRING -> prefValue?.string
                            PreferenceKeySpec.ValueType.STRING_SET -> prefValue?.stringSet
                            PreferenceKeySpec.ValueType.INT -> prefValue?.intValue
                            PreferenceKeySpec.ValueType.LONG -> prefValue?.longValue
                            PreferenceKeySpec.ValueType.FLOAT -> prefValue?.floatValue
                            PreferenceKeySpec.ValueType.DOUBLE -> prefValue?.doubleValue
                            PreferenceKeySpec.ValueType.BOOLEAN -> prefValue?.booleanValue
                        } ?: defaultValue
                    } else {
                        defaultValue
                    }
                } else {
                    defaultValue
                }
            }
    }



    // ---------------------------------------------------------------------------
    // Hashing
    // ---------------------------------------------------------------------------

    /**
     * Reads the encrypted value for [key], falling back to [candidate],
     * blocking the calling thread until the first value is available.
     */
    override fun checkHash(key: PreferenceKeySpec, candidate: Any?): Any? {
        // Blocks the caller until the first snapshot is read, after which first() cancels the
        // collection. The result is the decrypted stored value, or candidate when none can be
        // read.
        return runBlocking {
            getEncrypted(key, candidate).first()
        }
    }

    // ---------------------------------------------------------------------------
    // Protection levels
    // ---------------------------------------------------------------------------

    override suspend fun putBoolean(value: Boolean, key: PreferenceKeySpec) =
        saveValue(value, key)

    override suspend fun putLong(value: Long) =
        saveValue(value, PreferenceKey.PASSCODE_SAVED_TIME)

    // Values with a hash protection are stored as their hash only
    private fun getUnencrypted(key: PreferenceKeySpec): Flow<String?> {
        return context.dataStore.data
            .catch { emit(emptyPreferences()) }
            .map { preferences -> preferences[key.stringKey()] }
    }

    private suspend fun getValueAsync(key: PreferenceKeySpec, value: Any?): Flow<Any?> {
        return when (key.protection) {
            ProtectionLevel.PLAIN -> {
                context.dataStore.data
                    .catch { emit(emptyPreferences()) }
                    .map { preferences ->
                        when (key.type) {
                            PreferenceKeySpec.ValueType.STRING -> preferences[key.stringKey()]
                            PreferenceKeySpec.ValueType.STRING_SET -> preferences[key.stringSetKey()]
                            PreferenceKeySpec.ValueType.INT -> preferences[key.intKey()]
                            PreferenceKeySpec.ValueType.LONG -> preferences[key.longKey()]
                            PreferenceKeySpec.ValueType.FLOAT -> preferences[key.floatKey()]
                            PreferenceKeySpec.ValueType.DOUBLE -> preferences[key.doubleKey()]
                            PreferenceKeySpec.ValueType.BOOLEAN -> preferences[key.booleanKey()]
                        } ?: value
                    }
            }

            ProtectionLevel.HASHED -> {
                getUnencrypted(key)
            }

            ProtectionLevel.ENCRYPTED -> {
                getEncrypted(key, value)
            }

            else -> throw IllegalArgumentException()
        }
    }

    private fun encodeValue(value: Any?, key: PreferenceKeySpec): ByteArray? {
        val prefValue = when (key.type) {
            PreferenceKeySpec.ValueType.STRING -> (value as? String)?.let { PreferenceValue(string = it) }
            PreferenceKeySpec.ValueType.STRING_SET -> (value as? Set<String>)?.let {
                PreferenceValue(
                    stringSet = it
                )
            }

            PreferenceKeySpec.ValueType.INT -> (value as? Int)?.let { PreferenceValue(intValue = it) }
            PreferenceKeySpec.ValueType.LONG -> (value as? Long)?.let { PreferenceValue(longValue = it) }
            PreferenceKeySpec.ValueType.FLOAT -> (value as? Float)?.let { PreferenceValue(floatValue = it) }
            PreferenceKeySpec.ValueType.DOUBLE -> (value as? Double)?.let {
                PreferenceValue(
                    doubleValue = it
                )
            }

            PreferenceKeySpec.ValueType.BOOLEAN -> (value as? Boolean)?.let { PreferenceValue(booleanValue = it) }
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
        if (cryptoHelper.secretKey != null) {
            return
        }

        val byteKey = getStringAsync(keyType, null).first()?.let {
            Base64.decode(it, Base64.DEFAULT)
        }

        val loadedKey = if (byteKey != null) {
            synchronized(cryptoHelper.cipher) {
                SecretKeySpec(byteKey, "AES")
            }
        } else {
            Log.d("a", "generate secret key")

            cryptoHelper.keyGenerator.generateKey() ?: throw IllegalStateException()
        }
        // Of two first loads at once, the key set first is kept, and both save that one.
        synchronized(cryptoHelper.cipher) {
            if (cryptoHelper.secretKey == null) cryptoHelper.secretKey = loadedKey
        }

        Log.d("a", "key is set")

        val encodedMIEKey = requireNotNull(cryptoHelper.secretKey).run {
            synchronized(cryptoHelper.cipher) {
                encoded
            }
        } ?: throw IllegalStateException()

        val base64Key = Base64.encodeToString(encodedMIEKey, Base64.NO_WRAP)

        saveValue(base64Key, keyType)
    }

    private suspend fun saveValue(value: Any?, key: PreferenceKeySpec) {
        when (key.protection) {
            ProtectionLevel.PLAIN -> context.dataStore.edit { preferences ->
                when (key.type) {
                    PreferenceKeySpec.ValueType.STRING -> preferences[key.stringKey()] = value as String
                    PreferenceKeySpec.ValueType.STRING_SET -> preferences[key.stringSetKey()] = value as Set<String>
                    PreferenceKeySpec.ValueType.INT -> preferences[key.intKey()] = value as Int
                    PreferenceKeySpec.ValueType.LONG -> preferences[key.longKey()] = value as Long
                    PreferenceKeySpec.ValueType.FLOAT -> preferences[key.floatKey()] = value as Float
                    PreferenceKeySpec.ValueType.DOUBLE -> preferences[key.doubleKey()] = value as Double
                    PreferenceKeySpec.ValueType.BOOLEAN -> preferences[key.booleanKey()] = value as Boolean
                }
            }

            ProtectionLevel.HASHED -> context.dataStore.edit { preferences ->
                encodeValue(value, key)?.let {
                    preferences[key.stringKey()] = Base64.encodeToString(cryptoHelper.hash(it), Base64.NO_WRAP)
                }
            }

            ProtectionLevel.ENCRYPTED -> saveEncrypt(key, value)

            else -> throw IllegalArgumentException()
        }
    }

    override suspend fun putString(value: String, key: PreferenceKeySpec) =
        saveValue(value, key)

    override suspend fun remove(key: PreferenceKeySpec) {
        context.dataStore.edit { preferences ->
            // Hashed and encrypted values are always kept under the string key
            val storedKey = when (key.protection) {
                ProtectionLevel.HASHED, ProtectionLevel.ENCRYPTED -> key.stringKey()
                else -> null
            }
            if (storedKey != null) {
                preferences.remove(storedKey)
            } else {
                val typedKey: Preferences.Key<*> = when (key.type) {
                    PreferenceKeySpec.ValueType.STRING -> key.stringKey()
                    PreferenceKeySpec.ValueType.STRING_SET -> key.stringSetKey()
                    PreferenceKeySpec.ValueType.INT -> key.intKey()
                    PreferenceKeySpec.ValueType.LONG -> key.longKey()
                    PreferenceKeySpec.ValueType.FLOAT -> key.floatKey()
                    PreferenceKeySpec.ValueType.DOUBLE -> key.doubleKey()
                    PreferenceKeySpec.ValueType.BOOLEAN -> key.booleanKey()
                }
                preferences.remove(typedKey)
            }
        }
    }

    override fun getBoolean(key: PreferenceKeySpec, value: Boolean): Boolean =
        runBlocking {
            getBooleanAsync(key, value).first()
        }

    override fun isValid(value: Any?): Boolean =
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

    override fun getCachedString(key: PreferenceKeySpec, defaultValue: String?): String? =
        getString(key, defaultValue)

    // ---------------------------------------------------------------------------
    // Observers
    // ---------------------------------------------------------------------------

    /**
     * Observes changes for the given [keyList] and maps them to [Flow] streams.
     *
     * Listens to the full preferences flow and filters for specific keys.
     */
    fun observeChanges(keyList: List<PreferenceKeySpec>): List<Flow<Any?>> {
        // Every returned flow is derived from this one data flow. Each therefore emits on every
        // edit to the store, including edits to unrelated keys, and emits null while its key is
        // absent.
        val prefFlow = this.context.dataStore.data

        // Attach a Flow for each key to observe individual changes
        return keyList.map { key ->
            when(key.type) {
                // Each branch reads the entry through a key of the spec's own type, such as intKey
                // for INT, so the flow's element type matches key.type.
                PreferenceKeySpec.ValueType.STRING -> prefFlow.asString(key)
                PreferenceKeySpec.ValueType.STRING_SET -> prefFlow.asStringSet(key)
                PreferenceKeySpec.ValueType.INT -> prefFlow.asInteger(key)
                PreferenceKeySpec.ValueType.LONG -> prefFlow.asLong(key)
                PreferenceKeySpec.ValueType.FLOAT -> prefFlow.asFloat(key)
                PreferenceKeySpec.ValueType.DOUBLE -> prefFlow.asDouble(key)
                PreferenceKeySpec.ValueType.BOOLEAN -> prefFlow.asBoolean(key)
            }
        }
    }

    /**
     * Extracts a string preference value from the preferences flow.
     */
    private fun Flow<Preferences>.asString(key: PreferenceKeySpec) =
        this.map { it[key.stringKey()] }

    /**
     * Extracts a string set preference value from the preferences flow.
     */
    private fun Flow<Preferences>.asStringSet(key: PreferenceKeySpec) =
        this.map { it[key.stringSetKey()] }

    /**
     * Extracts an integer preference value from the preferences flow.
     */
    private fun Flow<Preferences>.asInteger(key: PreferenceKeySpec) =
        this.map { it[key.intKey()] }

    /**
     * Extracts a long preference value from the preferences flow.
     */
    private fun Flow<Preferences>.asLong(key: PreferenceKeySpec) =
        this.map { it[key.longKey()] }

    /**
     * Extracts a float preference value from the preferences flow.
     */
    private fun Flow<Preferences>.asFloat(key: PreferenceKeySpec) =
        this.map { it[key.floatKey()] }

    /**
     * Extracts a double preference value from the preferences flow.
     */
    private fun Flow<Preferences>.asDouble(key: PreferenceKeySpec) =
        this.map { it[key.doubleKey()] }

    /**
     * Extracts a boolean preference value from the preferences flow.
     */
    private fun Flow<Preferences>.asBoolean(key: PreferenceKeySpec) =
        this.map { it[key.booleanKey()] }

    companion object {
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = "Preferences",
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        )
    }
}
