/*
 * Creates the card service from a fresh KohnanApiClient once per instance, at construction.
 */
package jp.co.dradano.app.brarilix.android.data.repository.kohnan

import app.api.KohnanCardService
import app.api.KohnanApiClient

/**
 * プリペイドカードAPIのリポジトリ: apiflow の各Flowが呼ぶサービスを持つ
 */
open class KohnanCardRepositoryImpl {

    val api: KohnanCardService = KohnanApiClient().create(KohnanCardService::class.java)
}
