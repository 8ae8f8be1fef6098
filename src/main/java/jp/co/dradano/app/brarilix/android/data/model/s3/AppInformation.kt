/*
 * Models the app update settings read from JSON: one required force-update block and one
 * optional-update block, each with a version, a url, a message and button labels.
 */
package jp.co.dradano.app.brarilix.android.data.model.s3

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppInformation(
  @Json(name = "android_force_update")
  val androidForceUpdate: AndroidForceUpdate,
  @Json(name = "android_optional_update")
  val androidOptionalUpdate: AndroidOptionalUpdate
) {
  /**
   * Unlike the optional-update block, this block has no skip label, so it offers only one action.
   */
  @JsonClass(generateAdapter = true)
  data class AndroidForceUpdate(
    val version: String,
    val url: String,
    val message: String,
    @Json(name = "ok_label")
    val okLabel: String
  )

  @JsonClass(generateAdapter = true)
  data class AndroidOptionalUpdate(
    val version: String,
    val url: String,
    val message: String,
    @Json(name = "ok_label")
    val okLabel: String,
    @Json(name = "skip_label")
    val skipLabel: String
  )
}
