package data

/**
 * 入力されたカード番号の変更（数字のみの文字列）
 */
data class CardNumberChange(val cardNumber: String)
