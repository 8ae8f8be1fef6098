/*
 * Reads and writes AccountRegister.Value as a JSON object through Moshi, matching member_number
 * and card_number by their index in a prebuilt options list. Both properties share one nullable
 * String adapter, so a key that is absent or null leaves its property null.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AccountRegister_ValueJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccountRegister.Value>() {
  /**
   * selectName returns 0 or 1 following this order, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("member_number", "card_number")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "memberNumber")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AccountRegister.Value").append(')') }

  public override fun fromJson(reader: JsonReader): AccountRegister.Value {
    reader.beginObject()
    var memberNumber: String? = null
    var cardNumber: String? = null
    while (reader.hasNext()) {
      // If a key repeats, the last value wins, because each match overwrites the local.
      when (reader.selectName(options)) {
        0 -> memberNumber = nullableStringAdapter.fromJson(reader)
        1 -> cardNumber = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountRegister.Value(
        memberNumber = memberNumber,
        cardNumber = cardNumber,
    )
  }

  public override fun toJson(writer: JsonWriter, value: AccountRegister.Value?) {
    // A null Value throws here instead of writing JSON null; each property is written under its
    // JSON key.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("member_number")
    nullableStringAdapter.toJson(writer, value.memberNumber)
    writer.name("card_number")
    nullableStringAdapter.toJson(writer, value.cardNumber)
    writer.endObject()
  }
}
