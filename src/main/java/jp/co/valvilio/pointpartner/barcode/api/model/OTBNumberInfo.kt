package jp.co.valvilio.pointpartner.barcode.api.model

import android.os.Parcelable
import app.annotation.NameAlias
import kotlinx.parcelize.Parcelize

@Parcelize
data class OTBNumberInfo(
    @NameAlias("result_status") var resultStatus: Result?,
    @NameAlias("result_detail") var resultDetail: Result?,
    @NameAlias("barcode_no") var barcodeNumber: String?,
    @NameAlias("issue_at") var issueAt: String?,
    @NameAlias("should_renew_after") var renewAfter: String?,
    @NameAlias("is_point_usable") var pointsUsable: Int
) : Parcelable
