/*
 * Defines the fixed set of preference keys, each pairing a value type with a protection level that
 * defaults to PLAIN. Every typed accessor builds a DataStore key from the constant's enum name, so
 * one constant can produce a key of any type. Nothing here checks an accessor against the declared
 * type, so callers must pick the matching one.
 */
package app.preference

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/**
 * Implementation of [PreferenceKeySpec] using enum class
 * Each enum represents a preference key with its type and protection level
 */
enum class PreferenceKey(
    override val type: PreferenceKeySpec.ValueType,
    override val protection: ProtectionLevel = ProtectionLevel.PLAIN,
) : PreferenceKeySpec {
    /**
     * The storage name is the constant's identifier, so renaming a constant changes where its
     * value is stored.
     */
    KEY_PREF(PreferenceKeySpec.ValueType.STRING),
    KEY_MY_STORE_CODE(PreferenceKeySpec.ValueType.STRING),
    KEY_IS_TUTORIAL_FINISHED(PreferenceKeySpec.ValueType.BOOLEAN),
    KEY_IS_AGREEMENT_FINISHED(PreferenceKeySpec.ValueType.BOOLEAN),
    KEY_IS_MY_STORE_SETTING_FINISHED(PreferenceKeySpec.ValueType.BOOLEAN),
    /**
     * ENCRYPTED is only recorded here, through the protection property; no accessor in this enum
     * reads it.
     */
    KEY_ACCESS_TOKEN(PreferenceKeySpec.ValueType.STRING, ProtectionLevel.ENCRYPTED),
    KEY_MAIL_ADDRESS(PreferenceKeySpec.ValueType.STRING),
    USE_PASSCODE(PreferenceKeySpec.ValueType.BOOLEAN),
    PASSCODE_SAVED_TIME(PreferenceKeySpec.ValueType.LONG),
    USE_BIOMETRICS(PreferenceKeySpec.ValueType.BOOLEAN),
    /**
     * The only constant marked HASHED.
     */
    APP_PASSCODE(PreferenceKeySpec.ValueType.STRING, ProtectionLevel.HASHED),
    CARD_NUMBER(PreferenceKeySpec.ValueType.STRING, ProtectionLevel.ENCRYPTED),
    PIN_CODE(PreferenceKeySpec.ValueType.STRING, ProtectionLevel.ENCRYPTED),
    ;

    /**
     * For example, USE_PASSCODE.booleanKey() yields a boolean key named "USE_PASSCODE"; every
     * accessor on one constant uses that same name.
     */
    override fun stringSetKey(): Preferences.Key<Set<String>> = stringSetPreferencesKey(getKeyName())

    override fun floatKey(): Preferences.Key<Float> = floatPreferencesKey(getKeyName())

    override fun doubleKey(): Preferences.Key<Double> = doublePreferencesKey(getKeyName())

    override fun longKey(): Preferences.Key<Long> = longPreferencesKey(getKeyName())

    override fun intKey(): Preferences.Key<Int> = intPreferencesKey(getKeyName())

    override fun booleanKey(): Preferences.Key<Boolean> = booleanPreferencesKey(getKeyName())

    override fun stringKey(): Preferences.Key<String> = stringPreferencesKey(getKeyName())

    /**
     * The name of the key in the storage.
     */
    fun getKeyName(): String = name
}
