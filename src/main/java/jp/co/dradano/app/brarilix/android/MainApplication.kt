/*
 * Initializes the point partner SDK once per process and holds LiveData and activity references
 * that screens read and write through the application object.
 */
package jp.co.dradano.app.brarilix.android

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.di.HiltBaseApplication
import jp.co.dradano.app.brarilix.android.data.model.s3.AlnovanStoreInfo
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.co.valvilio.pointpartner.partnersdk.RPCManager
import jp.co.valvilio.pointpartner.partnersdk.RPCManagerImpl

/**
 * アプリケーションクラス: 画面をまたいで共有する状態を保持する
 */
class MainApplication : HiltBaseApplication() {

    /** ログイン状態 */
    val loadingState = MutableLiveData<Boolean>()

    /** 店舗一覧（Popinfoのセグメント付き） */
    val alnovanStores = MutableLiveData<List<AlnovanStoreInfo>>()

    /** 自店舗が変更された */
    val errorState = MutableLiveData<Boolean>()

    var mainActivity: MainActivity? = null

    var alnovanListActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        // ポイントカード連携の初期化（プロセスで一度だけ）
        if (RPCManager.INSTANCE !is RPCManagerImpl) {
            RPCManager.initialize(this)
                .serviceId(getString(R.string.rpc_service_id))
                .barcodeClient(getString(R.string.rpc_barcode_client_id), getString(R.string.rpc_barcode_client_secret))
                .appClient(getString(R.string.rpc_app_client_id), getString(R.string.rpc_app_client_secret))
                .apply()
        }
    }

    fun setLoading(isLoggedIn: Boolean) {
        // setValue is synchronous, so this must be called on the main thread.
        loadingState.value = isLoggedIn
    }
}
