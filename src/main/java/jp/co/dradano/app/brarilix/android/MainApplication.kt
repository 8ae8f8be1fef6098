package jp.co.dradano.app.brarilix.android

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.di.HiltBaseApplication
import jp.co.dradano.app.brarilix.android.data.model.s3.AlnovanStoreInfo
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity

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

    fun setLoading(isLoggedIn: Boolean) {
        loadingState.value = isLoggedIn
    }
}
