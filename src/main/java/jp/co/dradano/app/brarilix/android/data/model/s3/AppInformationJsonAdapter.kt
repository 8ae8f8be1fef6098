/*
 * Converts AppInformation to and from JSON with Moshi, passing each nested block to the adapter
 * Moshi returns for that block's type. fromJson reads the keys into nullable locals and builds the
 * object only after the closing brace; toJson writes both keys in a fixed order.
 */
package jp.co.dradano.app.brarilix.android.data.model.s3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppInformationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppInformation>() {
  /**
   * selectName returns positions in this list, so the when branches in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("android_force_update",
      "android_optional_update")

  private val androidForceUpdateAdapter: JsonAdapter<AppInformation.AndroidForceUpdate> =
      moshi.adapter(AppInformation.AndroidForceUpdate::class.java, emptySet(),
      "androidForceUpdate")

  private val androidOptionalUpdateAdapter: JsonAdapter<AppInformation.AndroidOptionalUpdate> =
      moshi.adapter(AppInformation.AndroidOptionalUpdate::class.java, emptySet(),
      "androidOptionalUpdate")

  override fun fromJson(reader: JsonReader): AppInformation {
    var androidForceUpdate: AppInformation.AndroidForceUpdate? = null
    var androidOptionalUpdate: AppInformation.AndroidOptionalUpdate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an unlisted key yields -1 and is skipped
      // with its value, so extra fields in the feed are ignored.
      when (reader.selectName(options)) {
        // An explicit JSON null for a block is rejected here, before the missing-key check runs.
        0 -> androidForceUpdate = androidForceUpdateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("androidForceUpdate", "android_force_update", reader)

        1 -> androidOptionalUpdate = androidOptionalUpdateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("androidOptionalUpdate", "android_optional_update", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and that is reported as a missing property.
    return AppInformation(
        androidForceUpdate = androidForceUpdate ?: throw Util.missingProperty("androidForceUpdate",
            "android_force_update", reader),
        androidOptionalUpdate = androidOptionalUpdate ?: throw
            Util.missingProperty("androidOptionalUpdate", "android_optional_update", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AppInformation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android_force_update")
    androidForceUpdateAdapter.toJson(writer, value.androidForceUpdate)
    writer.name("android_optional_update")
    androidOptionalUpdateAdapter.toJson(writer, value.androidOptionalUpdate)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AppInformation").append(')') }
}
