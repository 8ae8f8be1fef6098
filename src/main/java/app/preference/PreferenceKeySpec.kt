package app.preference

import androidx.datastore.preferences.core.Preferences

/**
 * Specification for a preference key.
 * This interface represents a key in the preference storage.
 */
interface PreferenceKeySpec {
    /**
     * The type of value that this key stores.
     */
    val type: ValueType

    /**
     * The protection level for this key.
     */
    val protection: ProtectionLevel

    /**
     * DataStore key for a string value stored under this key's name.
     */
    fun stringKey(): Preferences.Key<String>

    /**
     * DataStore key for a boolean value stored under this key's name.
     */
    fun booleanKey(): Preferences.Key<Boolean>

    /**
     * DataStore key for an int value stored under this key's name.
     */
    fun intKey(): Preferences.Key<Int>

    /**
     * DataStore key for a long value stored under this key's name.
     */
    fun longKey(): Preferences.Key<Long>

    /**
     * DataStore key for a double value stored under this key's name.
     */
    fun doubleKey(): Preferences.Key<Double>

    /**
     * DataStore key for a float value stored under this key's name.
     */
    fun floatKey(): Preferences.Key<Float>

    /**
     * DataStore key for a string set value stored under this key's name.
     */
    fun stringSetKey(): Preferences.Key<Set<String>>

    /**
     * Types of values that can be stored in the preferences.
     */
    enum class ValueType {
        STRING,
        STRING_SET,
        INT,
        LONG,
        FLOAT,
        DOUBLE,
        BOOLEAN,
    }
}
