/*
 * Converts UserProfile.Value to and from a JSON object by matching each key to a property. Three
 * delegate adapters, for nullable Int, String and List<Int>, are built once from the Moshi
 * instance and reused for every field of that type. fromJson walks the object key by key through
 * the shared options table. toJson writes the same keys in the same order, so the two directions
 * stay symmetric.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserProfile_ValueJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserProfile.Value>() {
    /**
     * A key's position here is its branch number in fromJson; for example, gender is 7. Reordering
     * this list without renumbering the when branches would send values to the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "last_name",
            "first_name",
            "last_name_kana",
            "first_name_kana",
            "birthday",
            "tel",
            "gender",
            "zip",
            "prefecture",
            "city",
            "other",
            "t_shop_id",
            "genre_ids"
        )
    /**
     * The last argument is only a label used if the adapter lookup fails; this one Int adapter
     * also serves gender.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lastName")
    /**
     * Built for the parameterized type List<Integer> and shared by t_shop_id and genre_ids.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi
            .adapter(
                Types.newParameterizedType(
                    List::class.java,
                    Int::class.javaObjectType
                ), emptySet(), "tShopId"
            )

    override fun fromJson(reader: JsonReader): UserProfile.Value {
        // Throws if the next token is not the start of an object.
        reader.beginObject()
        // Every local starts null, so a key absent from the JSON gives a null property rather than
        // an error.
        var id: Int? = null
        var lastName: String? = null
        var firstName: String? = null
        var lastNameKana: String? = null
        var firstNameKana: String? = null
        var birthday: String? = null
        var tel: String? = null
        var gender: Int? = null
        var zip: String? = null
        var prefecture: String? = null
        var city: String? = null
        var other: String? = null
        var tShopId: List<Int>? = null
        var genreIds: List<Int>? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when it matches none. If a key
            // appears twice in the object, its last value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> lastName = nullableStringAdapter.fromJson(reader)
                2 -> firstName = nullableStringAdapter.fromJson(reader)
                3 -> lastNameKana = nullableStringAdapter.fromJson(reader)
                4 -> firstNameKana = nullableStringAdapter.fromJson(reader)
                5 -> birthday = nullableStringAdapter.fromJson(reader)
                6 -> tel = nullableStringAdapter.fromJson(reader)
                7 -> gender = nullableIntAdapter.fromJson(reader)
                8 -> zip = nullableStringAdapter.fromJson(reader)
                9 -> prefecture = nullableStringAdapter.fromJson(reader)
                10 -> city = nullableStringAdapter.fromJson(reader)
                11 -> other = nullableStringAdapter.fromJson(reader)
                12 -> tShopId = nullableListOfIntAdapter.fromJson(reader)
                13 -> genreIds = nullableListOfIntAdapter.fromJson(reader)
                -1 -> {
                    // Skip value of unknown name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader sits after this object for the enclosing parse.
        reader.endObject()
        return UserProfile.Value(
            id = id,
            lastName = lastName,
            firstName = firstName,
            lastNameKana = lastNameKana,
            firstNameKana = firstNameKana,
            birthday = birthday,
            tel = tel,
            gender = gender,
            zip = zip,
            prefecture = prefecture,
            city = city,
            other = other,
            tShopId = tShopId,
            genreIds = genreIds
        )
    }

    /**
     * Writes all fourteen keys in the same order as options. Whether pairs with null values
     * actually appear is decided by the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: UserProfile.Value?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("last_name_kana")
        nullableStringAdapter.toJson(writer, value.lastNameKana)
        writer.name("first_name_kana")
        nullableStringAdapter.toJson(writer, value.firstNameKana)
        writer.name("birthday")
        nullableStringAdapter.toJson(writer, value.birthday)
        writer.name("tel")
        nullableStringAdapter.toJson(writer, value.tel)
        writer.name("gender")
        nullableIntAdapter.toJson(writer, value.gender)
        writer.name("zip")
        nullableStringAdapter.toJson(writer, value.zip)
        writer.name("prefecture")
        nullableStringAdapter.toJson(writer, value.prefecture)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("other")
        nullableStringAdapter.toJson(writer, value.other)
        writer.name("t_shop_id")
        nullableListOfIntAdapter.toJson(writer, value.tShopId)
        writer.name("genre_ids")
        nullableListOfIntAdapter.toJson(writer, value.genreIds)
        writer.endObject()
    }

    /**
     * This label is what appears when the adapter is printed, for instance in debugging output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(UserProfile.Value)"
    }
}
