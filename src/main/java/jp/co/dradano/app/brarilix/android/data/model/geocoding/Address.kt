package jp.co.dradano.app.brarilix.android.data.model.geocoding

/**
 * 郵便番号から引いた住所
 */
data class Address(
    val postalCode: String,
    val prefecture: String,
    val city: String,
    val other: String
)
