/*
 * Converts a CorprationMemberInformation.Value to and from a JSON object holding a single
 * member_information field. fromJson walks the object's names and matches each against a prebuilt
 * options table. It builds the Value once the object closes. toJson writes that one field whether
 * it is null or not.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.corpration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CorprationMemberInformation_ValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CorprationMemberInformation.Value>() {
  /**
   * The single name sits at index 0, which is the branch fromJson acts on; any other name gives
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("member_information")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "memberInformation")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("CorprationMemberInformation.Value").append(')') }

  override fun fromJson(reader: JsonReader): CorprationMemberInformation.Value {
    var memberInformation: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated member_information key overwrites the earlier value, and a missing one leaves
        // null.
        0 -> memberInformation = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CorprationMemberInformation.Value(
        memberInformation = memberInformation
    )
  }

  override fun toJson(writer: JsonWriter, value: CorprationMemberInformation.Value?) {
    if (value == null) {
      // Only a non-null Value can be written; nullSafe() wraps this adapter to accept null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("member_information")
    nullableStringAdapter.toJson(writer, value.memberInformation)
    writer.endObject()
  }
}
