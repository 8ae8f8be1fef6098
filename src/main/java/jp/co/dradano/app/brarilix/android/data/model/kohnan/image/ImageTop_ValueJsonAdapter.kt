/*
 * Converts an ImageTop.Value to and from a JSON object with the keys id, app_img_url and jump_url.
 * fromJson reads names in any order, routes each by its options index to the Int or String adapter
 * and skips unknown keys. toJson writes all three keys in a fixed order, including nulls.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.image

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImageTop_ValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImageTop.Value>() {
  /**
   * Positions 0, 1 and 2 must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "app_img_url", "jump_url")

  /**
   * Uses the boxed Integer type, so a JSON null for id reads as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Serves both appImgUrl and jumpUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "appImgUrl")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ImageTop.Value").append(')') }

  override fun fromJson(reader: JsonReader): ImageTop.Value {
    var id: Int? = null
    var appImgUrl: String? = null
    var jumpUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> appImgUrl = nullableStringAdapter.fromJson(reader)
        2 -> jumpUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value keeps the reader on the next name, so {"x":1,"id":5} still yields
          // id 5.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ImageTop.Value(
        id = id,
        appImgUrl = appImgUrl,
        jumpUrl = jumpUrl
    )
  }

  override fun toJson(writer: JsonWriter, value: ImageTop.Value?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("app_img_url")
    nullableStringAdapter.toJson(writer, value.appImgUrl)
    writer.name("jump_url")
    nullableStringAdapter.toJson(writer, value.jumpUrl)
    writer.endObject()
  }
}
