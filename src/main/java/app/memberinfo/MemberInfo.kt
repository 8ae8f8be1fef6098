package app.memberinfo

import java.io.Serializable

/**
 * 会員情報入力画面と会員情報確認画面の間で受け渡す会員情報
 */
data class MemberInfo @JvmOverloads constructor(
    val lastName: String?,
    val firstName: String?,
    val lastNameKana: String?,
    val firstNameKana: String?,
    val birthday: String?,
    val phoneNumber: String?,
    val gender: Int?,
    val postalCode: String?,
    val prefecture: String?,
    val city: String?,
    val address: String?,
    /** 興味のあるジャンルのID */
    val genreIds: ArrayList<Int>,
    /** 興味のあるジャンルの名前（表示用） */
    val genres: ArrayList<String> = arrayListOf()
) : Serializable
