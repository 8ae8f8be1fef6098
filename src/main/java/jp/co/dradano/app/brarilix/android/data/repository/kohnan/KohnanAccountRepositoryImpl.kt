/*
 * Builds the account service from a new KohnanApiClient at construction; each instance gets its
 * own.
 */
package jp.co.dradano.app.brarilix.android.data.repository.kohnan

import app.api.KohnanAccountService
import app.api.KohnanApiClient

/**
 * 会員アカウントAPIのリポジトリ: apiflow の各Flowが呼ぶサービスを持つ
 */
open class KohnanAccountRepositoryImpl {

    val service: KohnanAccountService = KohnanApiClient().create(KohnanAccountService::class.java)
}
