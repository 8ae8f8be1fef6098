/*
 * Holds one store entry that Moshi reads from JSON, mapping snake_case keys onto properties.
 */
package jp.co.dradano.app.brarilix.android.data.model.s3

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When the exclude_from_display key is absent, excludeFromDisplay defaults to false; an explicit
 * JSON null keeps it null.
 */
@JsonClass(generateAdapter = true)
data class AlnovanStoreInfo(
    @Json(name = "store_name")
    val storeName: String,
    @Json(name = "store_id")
    val storeId: String,
    @Json(name = "alnovan_segment_id")
    val segmentId: String,
    @Json(name = "exclude_from_display")
    val excludeFromDisplay: Boolean? = false,
)
