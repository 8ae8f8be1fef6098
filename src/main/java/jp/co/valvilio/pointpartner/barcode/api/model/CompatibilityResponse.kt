package jp.co.valvilio.pointpartner.barcode.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CompatibilityResponse(
    @SerializedName("result_status") var resultStatus: String?,
    @SerializedName("result_detail") var resultDetail: String?,
    @SerializedName("landscape") var landscape: List<DetailsResponse?>?,
    @SerializedName("portrait") var portrait: List<DetailsResponse?>?
) : Parcelable {

  @IgnoredOnParcel
  private var mLandscapeStatus = 0
  @IgnoredOnParcel
  private var mPortraitStatus = 0

  /**
   * decideWinner
   *
   * decides which value has to be considered
   *
   * @param v1 Integer
   * @param v2 Integer
   */
  private

  fun decideWinner(v1: Int, v2: Int): Int {
    var v1 = v1
    if (v1 >= v2) {
      v1 = v2
    }
    return getStatus(v1)
  }

  /**
   * getStatus
   *
   * checks if the value is known or not. If value is not one of 0, 1 or 2,
   * the value is not known and -1 is returned.
   *
   * @param val int
   */
  private fun getStatus(`val`: Int): Int {
    var `val` = `val`
    if (`val` != 0 && `val` != 1 &&
        `val` != 2) {
      `val` = -1
    }
    return `val`
  }

  /**
   * getCompatibilityMessage
   *
   * decides which message need to be shown according to the status value
   */
  val compatibilityMessage: String
    get() {
      var portraitMessage = ""
      var landscapeMessage = ""

      for (response in landscape.orEmpty()) {
        if (response != null && response.message != null && !response.message.equals(
                "null")) {
          landscapeMessage = response.message!!
        }
      }
      for (response in portrait.orEmpty()) {
        if (response != null && response.message != null && !response.message.equals(
                "null")) {
          portraitMessage = response.message!!
        }
      }
      return if (decideWinner(mPortraitStatus, mLandscapeStatus) == mPortraitStatus) {
        portraitMessage
      } else {
        landscapeMessage
      }
    }

  /**
   * getCompatibilityStatus
   *
   * decides which status need to be shown according to the status value
   */
  val compatibilityStatus: Int
    get() {
      if (landscape == null || portrait == null) {
        return -1
      }
      for (response in landscape!!) {
        if (response != null && response.compatible != null && !response.compatible.equals(
                "null")) {
          mLandscapeStatus = response.compatible!!.toInt()
        }
      }
      for (response in portrait!!) {
        if (response?.compatible != null && !response.compatible.equals(
                "null")) {
          mPortraitStatus = response.compatible!!.toInt()
        }
      }
      return decideWinner(mPortraitStatus, mLandscapeStatus)
    }
}
