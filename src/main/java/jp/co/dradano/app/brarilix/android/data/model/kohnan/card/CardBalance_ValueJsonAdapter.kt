/*
 * Converts a CardBalance.Value to and from a JSON object with fifteen fixed keys. fromJson walks
 * the object's keys and matches each against options. It passes each value to one of two shared
 * adapters, one for nullable strings and one for nullable Ints, and then builds the Value from the
 * collected locals. toJson writes the same keys in the same order.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CardBalance_ValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardBalance.Value>() {
  /**
   * Key order here fixes the index that selectName returns, so the when branches in fromJson
   * depend on it: "activateDate" is 0 and "resultCode" is 14, and inserting a key shifts every
   * later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activateDate", "balanceBasic",
      "balanceBonus", "balanceCoupon", "balancePoint", "balanceTotal", "cardStatus", "errorMessage",
      "expireDateBasic", "expireDateBonus", "expireDateCoupon", "expireDatePoint", "rankCode",
      "rankName", "resultCode")

  /**
   * One adapter reads and writes all ten String fields; a JSON null comes back as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "activateDate")

  /**
   * The boxed Int type lets the five balance fields accept JSON null; a number that isn't a whole
   * value in Int range makes the read fail.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "balanceBasic")

  override fun toString(): String = "GeneratedJsonAdapter(CardBalance.Value)"

  override fun fromJson(reader: JsonReader): CardBalance.Value {
    reader.beginObject()
    // A key absent from the input leaves its local null, so reading {} gives a Value with every
    // field null; a repeated key overwrites the earlier value.
    var activateDate: String? = null
    var balanceBasic: Int? = null
    var balanceBonus: Int? = null
    var balanceCoupon: Int? = null
    var balancePoint: Int? = null
    var balanceTotal: Int? = null
    var cardStatus: String? = null
    var errorMessage: String? = null
    var expireDateBasic: String? = null
    var expireDateBonus: String? = null
    var expireDateCoupon: String? = null
    var expireDatePoint: String? = null
    var rankCode: String? = null
    var rankName: String? = null
    var resultCode: String? = null
    while (reader.hasNext()) {
      // For example, {"balanceTotal":500,"x":1} yields 5 for balanceTotal, which stores 500, then
      // -1 for x, which is skipped, giving a Value with only balanceTotal set.
      when (reader.selectName(options)) {
        0 -> activateDate = nullableStringAdapter.fromJson(reader)
        1 -> balanceBasic = nullableIntAdapter.fromJson(reader)
        2 -> balanceBonus = nullableIntAdapter.fromJson(reader)
        3 -> balanceCoupon = nullableIntAdapter.fromJson(reader)
        4 -> balancePoint = nullableIntAdapter.fromJson(reader)
        5 -> balanceTotal = nullableIntAdapter.fromJson(reader)
        6 -> cardStatus = nullableStringAdapter.fromJson(reader)
        7 -> errorMessage = nullableStringAdapter.fromJson(reader)
        8 -> expireDateBasic = nullableStringAdapter.fromJson(reader)
        9 -> expireDateBonus = nullableStringAdapter.fromJson(reader)
        10 -> expireDateCoupon = nullableStringAdapter.fromJson(reader)
        11 -> expireDatePoint = nullableStringAdapter.fromJson(reader)
        12 -> rankCode = nullableStringAdapter.fromJson(reader)
        13 -> rankName = nullableStringAdapter.fromJson(reader)
        14 -> resultCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, hence skipName first; skipValue then
          // drops the whole value, nested objects or arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CardBalance.Value(
        activateDate = activateDate,
        balanceBasic = balanceBasic,
        balanceBonus = balanceBonus,
        balanceCoupon = balanceCoupon,
        balancePoint = balancePoint,
        balanceTotal = balanceTotal,
        cardStatus = cardStatus,
        errorMessage = errorMessage,
        expireDateBasic = expireDateBasic,
        expireDateBonus = expireDateBonus,
        expireDateCoupon = expireDateCoupon,
        expireDatePoint = expireDatePoint,
        rankCode = rankCode,
        rankName = rankName,
        resultCode = resultCode
    )
  }

  override fun toJson(writer: JsonWriter, value: CardBalance.Value?) {
    if (value == null) {
      // A null Value is refused; callers that may hold null need the nullSafe wrapper, which
      // writes JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in fixed order even when its value is null; whether a null pair appears
    // in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("activateDate")
    nullableStringAdapter.toJson(writer, value.activateDate)
    writer.name("balanceBasic")
    nullableIntAdapter.toJson(writer, value.balanceBasic)
    writer.name("balanceBonus")
    nullableIntAdapter.toJson(writer, value.balanceBonus)
    writer.name("balanceCoupon")
    nullableIntAdapter.toJson(writer, value.balanceCoupon)
    writer.name("balancePoint")
    nullableIntAdapter.toJson(writer, value.balancePoint)
    writer.name("balanceTotal")
    nullableIntAdapter.toJson(writer, value.balanceTotal)
    writer.name("cardStatus")
    nullableStringAdapter.toJson(writer, value.cardStatus)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.name("expireDateBasic")
    nullableStringAdapter.toJson(writer, value.expireDateBasic)
    writer.name("expireDateBonus")
    nullableStringAdapter.toJson(writer, value.expireDateBonus)
    writer.name("expireDateCoupon")
    nullableStringAdapter.toJson(writer, value.expireDateCoupon)
    writer.name("expireDatePoint")
    nullableStringAdapter.toJson(writer, value.expireDatePoint)
    writer.name("rankCode")
    nullableStringAdapter.toJson(writer, value.rankCode)
    writer.name("rankName")
    nullableStringAdapter.toJson(writer, value.rankName)
    writer.name("resultCode")
    nullableStringAdapter.toJson(writer, value.resultCode)
    writer.endObject()
  }
}
