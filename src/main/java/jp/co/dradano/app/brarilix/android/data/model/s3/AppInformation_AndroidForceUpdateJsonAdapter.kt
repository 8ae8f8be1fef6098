/*
 * Reads and writes the force-update block as a JSON object of four strings, using one String
 * adapter for every field. fromJson collects the fields into nullable locals and then requires
 * each one after the closing brace; toJson writes them in the same key order.
 */
package jp.co.dradano.app.brarilix.android.data.model.s3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppInformation_AndroidForceUpdateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppInformation.AndroidForceUpdate>() {
  /**
   * Indexes 0 to 3 here match the when branches in fromJson, so adding a key means adding a branch
   * at its index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "url", "message",
      "ok_label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  override fun fromJson(reader: JsonReader): AppInformation.AndroidForceUpdate {
    var version: String? = null
    var url: String? = null
    var message: String? = null
    var okLabel: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate key keeps its last value, and a name outside the list returns -1 and is
      // skipped along with its value.
      when (reader.selectName(options)) {
        // An explicit null for any field throws at once, naming both the property and its JSON
        // key.
        0 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)

        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)

        3 -> okLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("okLabel",
            "ok_label", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with only version and url fails here on message, because message is
    // the first absent field checked.
    return AppInformation.AndroidForceUpdate(
        version = version ?: throw Util.missingProperty("version", "version", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        okLabel = okLabel ?: throw Util.missingProperty("okLabel", "ok_label", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AppInformation.AndroidForceUpdate?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("ok_label")
    stringAdapter.toJson(writer, value.okLabel)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("AppInformation.AndroidForceUpdate").append(')') }
}
