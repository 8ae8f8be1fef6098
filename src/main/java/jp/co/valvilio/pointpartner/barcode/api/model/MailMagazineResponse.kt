package jp.co.valvilio.pointpartner.barcode.api.model

import android.os.Parcelable
import app.annotation.NameAlias
import kotlinx.parcelize.Parcelize

@Parcelize
data class MailMagazineResponse(
    @NameAlias("result_detail")
    var resultStatus: Result?
) : Parcelable
