/*
 * Converts AccountGet.Value to and from JSON with Moshi, handing each field to a child adapter
 * taken from the Moshi instance at construction. Reading walks the object once, matches keys
 * against a fixed option table, and leaves null any field whose key never appears. Writing emits
 * all four keys in a fixed order, nulls included, and delegates the nested cards object to its own
 * adapter.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccountGet_ValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountGet.Value>() {

    /**
     * Each name's position here is its branch number in fromJson's when, so reordering this list
     * means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("email", "member_number", "authority", "cards")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "email")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null can be read as a null Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "authority")

    private val nullableCardsAdapter: JsonAdapter<AccountGet.Value.Cards?> =
        moshi.adapter(AccountGet.Value.Cards::class.java, emptySet(), "cards")

    override fun toString(): String = "GeneratedJsonAdapter(AccountGet.Value)"

    override fun fromJson(reader: JsonReader): AccountGet.Value {
        reader.beginObject()
        var email: String? = null
        var memberNumber: String? = null
        var authority: Int? = null
        var cards: AccountGet.Value.Cards? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options. For example, {"email":"a","x":1}
            // yields email "a", skips x, and leaves the other fields null. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> email = nullableStringAdapter.fromJson(reader)
                1 -> memberNumber = nullableStringAdapter.fromJson(reader)
                2 -> authority = nullableIntAdapter.fromJson(reader)
                3 -> cards = nullableCardsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so the caller's reader resumes after this object.
        reader.endObject()
        return AccountGet.Value(
            email = email,
            memberNumber = memberNumber,
            authority = authority,
            cards = cards
        )
    }

    override fun toJson(writer: JsonWriter, value: AccountGet.Value?) {
        // Only a null Value itself is rejected here; null fields are still written through the
        // nullable child adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("member_number")
        nullableStringAdapter.toJson(writer, value.memberNumber)
        writer.name("authority")
        nullableIntAdapter.toJson(writer, value.authority)
        writer.name("cards")
        nullableCardsAdapter.toJson(writer, value.cards)
        writer.endObject()
    }
}
