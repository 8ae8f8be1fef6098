/*
 * Stores app preferences in DataStore and reads them back in three ways: as cold flows, by
 * blocking on the first value, or as per-key typed streams. Batch saves serialize every entry to
 * JSON and store the whole map as one string under a single key. Encrypted saves turn one value
 * into JSON, encrypt it with the cipher from the lazily built CryptoManager, and store the Base64
 * text under the key's own name. Encrypted reads undo those steps in reverse and fall back to the
 * caller's default at each failure point. Encryption and decryption both lock on the same cipher
 * object, so calls from different coroutines never interleave.
 */
package app.preference

import android.content.Context
import android.util.Base64
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.crypto.CryptoManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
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
        emitAll(
            context.dataStore.data
                .map { it[key.stringKey()] }
                .map { value ->
                    // Return default if key not found
                    if (value == null) {
                        defaultValue
                    } else {
                        // A stored entry that is not a PreferenceValue, or that toTyped rejects or
                        // maps to null, falls through to defaultValue. A collector therefore never
                        // sees an exception from a bad stored value.
                        try {
                            // Cast value to the expected type
                            PreferenceValue.toTyped(value as PreferenceValue, key)
                                ?: defaultValue
                        } catch (e: Exception) {
                            defaultValue
                        }
                    }
                }
        )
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
    fun getStringAsync(key: PreferenceKeySpec, defaultValue: String?): Flow<String?> =
        get(key, defaultValue).map { it as? String }

    /**
     * Saves multiple preferences as a batch update.
     *
     * Groups all [prefs] into a [PreferenceValue] batch and stores it as a single DataStore entry.
     */
    override suspend fun save(prefs: Map<PreferenceKeySpec, Any?>) {
        // All entries go into one edit, so they are written together. The resulting map replaces
        // whatever an earlier save stored under the same batch key rather than merging with it. If
        // two specs yield the same string key, the later entry wins.
        context.dataStore.edit { dataStore ->
            val values = prefs.entries.associate { (key, value) ->
                key.stringKey() to when (key.type) {
                    // Each branch uses a safe cast. A null, or a value whose runtime type does not
                    // match key.type, is stored as a PreferenceValue with that field null instead
                    // of throwing; for example, an Int passed for a STRING key yields string =
                    // null.
                    PreferenceScheme.Type.STRING -> PreferenceValue(
                        string = value as? String
                    )

                    PreferenceScheme.Type.STRING_SET -> PreferenceValue(
                        stringSet = value as? Set<String>
                    )

                    PreferenceScheme.Type.INT -> PreferenceValue(
                        intValue = value as? Int
                    )

                    PreferenceScheme.Type.LONG -> PreferenceValue(
                        longValue = value as? Long
                    )

                    PreferenceScheme.Type.FLOAT -> PreferenceValue(
                        floatValue = value as? Float
                    )

                    PreferenceScheme.Type.DOUBLE -> PreferenceValue(
                        doubleValue = value as? Double
                    )

                    PreferenceScheme.Type.BOOLEAN -> PreferenceValue(
                        booleanValue = value as? Boolean
                    )
                }
            }

            // Serialize all entries into a single JSON batch for atomic update
            dataStore[stringPreferencesKey("batch")] = Json.encodeToString(values)
        }
    }

    /**
     * Deletes all stored preferences.
     */
    override suspend fun clear() {
        // Removes every key in the store, including encrypted entries and the batch entry written
        // by save.
        context.dataStore.edit { it.clear() }
    }


    /**
     * Resets users only.
     */
    override suspend fun clearUser() {
        // The seven removals share one edit transaction, so observers see them disappear together.
        // Keys that are already absent are simply skipped.
        context.dataStore.edit { preferences ->

            preferences.remove(Usr.KEY_FROM_DEVICE.stringKey())
            preferences.remove(Usr.KEY_FROM_SOURCE.stringKey())
            preferences.remove(Usr.KEY_TO_DEVICE.stringKey())
            preferences.remove(Usr.KEY_TO_SOURCE.stringKey())
            preferences.remove(Usr.KEY_SYNC_GRAPH.stringKey())
            preferences.remove(Usr.KEY_SYNC_MAG.stringKey())
            preferences.remove(Usr.KEY_SHOW_ALL.stringKey())
        }
    }


    /**
     * Saves a single encrypted key-value preference.
     *
     * The value is wrapped in a [PreferenceValue], encrypted using [CryptoManager]
     * (IV length, IV and cipher text), then stored as a Base64-encoded string.
     */
    override suspend fun saveEncrypt(key: PreferenceKeySpec, value: Any?) {
        // If anything inside this block throws, DataStore aborts the edit and the previously
        // stored value stays in place.
        context.dataStore.edit { preferences ->
            val prefValue = when (key.type) {
                // Unlike save, these are hard casts. A null, or a value of a type other than
                // key.type, throws here, so nothing is written.
                PreferenceScheme.Type.STRING -> PreferenceValue(string = value as String)
                PreferenceScheme.Type.STRING_SET -> PreferenceValue(stringSet = value as Set<String>)
                PreferenceScheme.Type.INT -> PreferenceValue(intValue = value as Int)
                PreferenceScheme.Type.LONG -> PreferenceValue(longValue = value as Long)
                PreferenceScheme.Type.FLOAT -> PreferenceValue(floatValue = value as Float)
                PreferenceScheme.Type.DOUBLE -> PreferenceValue(doubleValue = value as Double)
                PreferenceScheme.Type.BOOLEAN -> PreferenceValue(booleanValue = value as Boolean)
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
                    val encryptedBytes = Base64.decode(encoded, Base64.DEFAULT)
                    // Stored layout: IV length byte, IV bytes, cipher text
                    val decrypted: ByteArray? = synchronized(cryptoHelper.cipher) {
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
                            val outBuffer = ByteBuffer.allocate(4096)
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
                    // A null here means the record could not be parsed, so the default is returned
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
                            PreferenceScheme.Type.STRING -> prefValue?.string
                            PreferenceScheme.Type.STRING_SET -> prefValue?.stringSet
                            PreferenceScheme.Type.INT -> prefValue?.intValue
                            PreferenceScheme.Type.LONG -> prefValue?.longValue
                            PreferenceScheme.Type.FLOAT -> prefValue?.floatValue
                            PreferenceScheme.Type.DOUBLE -> prefValue?.doubleValue
                            PreferenceScheme.Type.BOOLEAN -> prefValue?.booleanValue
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
                PreferenceScheme.Type.STRING -> prefFlow.asString(key)
                PreferenceScheme.Type.STRING_SET -> prefFlow.asStringSet(key)
                PreferenceScheme.Type.INT -> prefFlow.asInteger(key)
                PreferenceScheme.Type.LONG -> prefFlow.asLong(key)
                PreferenceScheme.Type.FLOAT -> prefFlow.asFloat(key)
                PreferenceScheme.Type.DOUBLE -> prefFlow.asDouble(key)
                PreferenceScheme.Type.BOOLEAN -> prefFlow.asBoolean(key)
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

}
