/*
 * Creates the user service from a fresh KohnanApiClient once per instance, at construction.
 */
package jp.co.dradano.app.brarilix.android.data.repository.kohnan

import app.api.KohnanUserService
import app.api.KohnanApiClient

/**
 * 会員情報APIのリポジトリ: apiflow の各Flowが呼ぶサービスを持つ
 */
open class KohnanUserRepositoryImpl {

    val api: KohnanUserService = KohnanApiClient().create(KohnanUserService::class.java)
}
