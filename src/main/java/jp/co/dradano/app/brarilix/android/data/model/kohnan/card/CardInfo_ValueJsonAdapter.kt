/*
 * Maps CardInfo.Value to and from a JSON object whose keys are card_number and pin_code, bridging
 * them to the camel-case properties. fromJson reads the keys in any order, skips unknown ones and
 * leaves missing ones null. toJson writes both keys in that order and refuses a null Value.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CardInfo_ValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardInfo.Value>() {
  /**
   * Index 0 is card_number and 1 is pin_code; the when branches in fromJson rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("card_number", "pin_code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cardNumber")

  override fun toString(): String = "GeneratedJsonAdapter(CardInfo.Value)"

  override fun fromJson(reader: JsonReader): CardInfo.Value {
    reader.beginObject()
    var cardNumber: String? = null
    var pinCode: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cardNumber = nullableStringAdapter.fromJson(reader)
        1 -> pinCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so the name is skipped before its
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CardInfo.Value(
        cardNumber = cardNumber,
        pinCode = pinCode
    )
  }

  override fun toJson(writer: JsonWriter, value: CardInfo.Value?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_number")
    nullableStringAdapter.toJson(writer, value.cardNumber)
    writer.name("pin_code")
    nullableStringAdapter.toJson(writer, value.pinCode)
    writer.endObject()
  }
}
