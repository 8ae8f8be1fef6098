/*
 * Converts AlnovanStoreInfo to and from JSON objects. Reading collects each known key into a local
 * and skips unknown keys. A bit mask records whether exclude_from_display appeared. If it did, the
 * constructor is called directly. If not, Kotlin's synthetic defaults constructor is looked up by
 * reflection once, cached, and given the mask. Writing emits all four keys in a fixed order.
 */
package jp.co.dradano.app.brarilix.android.data.model.s3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AlnovanStoreInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlnovanStoreInfo>() {
    /**
     * selectName returns indexes in this order, and the when branches 0 to 3 depend on it, so
     * reordering keys means reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("store_name",
            "store_id", "alnovan_segment_id", "exclude_from_display")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "storeName")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "excludeFromDisplay")

    /**
     * Volatile makes a cached constructor visible across threads; a race only repeats the
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AlnovanStoreInfo>? = null

    override fun fromJson(reader: JsonReader): AlnovanStoreInfo = reader.run {
        // Starts with every bit set; a set bit 3 means the fourth constructor argument takes its
        // default.
        var mask0 = -1
        var storeName: String? = null
        var storeId: String? = null
        var segmentId: String? = null
        var excludeFromDisplay: Boolean? = null
        beginObject()
        while (hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
                // An explicit JSON null for a required string fails here with unexpectedNull,
                // while a missing key fails later with missingProperty.
                0 -> storeName = stringAdapter.fromJson(this@run) ?: throw
                        Util.unexpectedNull("storeName", "store_name", this@run)
                1 -> storeId = stringAdapter.fromJson(this@run) ?: throw
                        Util.unexpectedNull("storeId", "store_id", this@run)
                2 -> segmentId = stringAdapter.fromJson(this@run) ?: throw
                        Util.unexpectedNull("segmentId", "alnovan_segment_id", this@run)
                3 -> {
                    excludeFromDisplay = nullableBooleanAdapter.fromJson(this@run)
                    // Clears bit 3 even when the value read is null, so an explicit null is kept
                    // instead of the default. Example: -1 becomes 0xfffffff7.
                    mask0 = mask0 and (-1 - 0x8)
                }
            }
        }
        endObject()
        // True only if exclude_from_display was present, so no defaults are needed.
        if (mask0 == 0xfffffff7.toInt()) {
            return@run AlnovanStoreInfo(
                storeName = storeName ?: throw Util.missingProperty("storeName", "store_name", reader),
                storeId = storeId ?: throw Util.missingProperty("storeId", "store_id", reader),
                segmentId = segmentId ?: throw Util.missingProperty("segmentId", "alnovan_segment_id",
                        reader),
                excludeFromDisplay = excludeFromDisplay
            )
        } else {
            // Reached when exclude_from_display was absent; mask0 is still -1, so the class's
            // default replaces the null passed for it.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = AlnovanStoreInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                this@AlnovanStoreInfoJsonAdapter.constructorRef =
                        localConstructor
            }
            return@run localConstructor.newInstance(
                storeName ?: throw Util.missingProperty("storeName", "store_name", reader),
                storeId ?: throw Util.missingProperty("storeId", "store_id", reader),
                segmentId ?: throw Util.missingProperty("segmentId", "alnovan_segment_id", reader),
                excludeFromDisplay, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AlnovanStoreInfo?) {
        // Null is rejected rather than written; the message points to nullSafe for nullable
        // values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("store_name")
        stringAdapter.toJson(writer, value.storeName)
        writer.name("store_id")
        stringAdapter.toJson(writer, value.storeId)
        writer.name("alnovan_segment_id")
        stringAdapter.toJson(writer, value.segmentId)
        writer.name("exclude_from_display")
        nullableBooleanAdapter.toJson(writer, value.excludeFromDisplay)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AlnovanStoreInfo)"
}
