package jp.co.valvilio.api.raeserver.idinformation.model

import android.os.Parcelable
import app.annotation.NameAlias
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetEncryptedEasyIdResult(
    @NameAlias("easyId") var easyId: String?
) : Parcelable
