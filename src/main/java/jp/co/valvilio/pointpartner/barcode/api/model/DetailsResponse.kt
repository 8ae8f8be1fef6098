package jp.co.valvilio.pointpartner.barcode.api.model

import android.os.Parcelable
import app.annotation.NameAlias
import kotlinx.parcelize.Parcelize

@Parcelize
data class DetailsResponse(
    @NameAlias("compatible") var compatible: String?,
    @NameAlias("message") var message: String?
) : Parcelable
