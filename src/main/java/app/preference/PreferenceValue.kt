package app.preference

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Container for storing preference values using kotlinx.serialization
 */
@Serializable
data class PreferenceValue(
    val string: String? = null,
    val stringSet: Set<String>? = null,
    val intValue: Int? = null,
    val longValue: Long? = null,
    val floatValue: Float? = null,
    val doubleValue: Double? = null,
    val booleanValue: Boolean? = null,
) {
    /**
     * Serializes the preference value to JSON
     * @return JSON string representation or null if serialization fails
     */
    val json by lazy {
        runCatching {
            Json.encodeToString(PreferenceValue.serializer(), this)
        }.getOrNull()
    }
}
