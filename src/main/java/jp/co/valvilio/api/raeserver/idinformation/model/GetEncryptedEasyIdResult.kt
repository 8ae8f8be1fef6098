/*
 * Gson-mapped, parcelable holder for a single nullable "easyId" string read from JSON.
 */
package jp.co.valvilio.api.raeserver.idinformation.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetEncryptedEasyIdResult(
    @SerializedName("easyId") var easyId: String?
) : Parcelable
