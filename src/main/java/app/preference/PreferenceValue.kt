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
    val int: Int? = null,
    val long: Long? = null,
    val float: Float? = null,
    val double: Double? = null,
    val boolean: Boolean? = null,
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
