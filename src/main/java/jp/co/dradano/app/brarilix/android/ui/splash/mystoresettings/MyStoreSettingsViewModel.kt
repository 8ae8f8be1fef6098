/*
 * Holds the store list and page load state as Future LiveData and forwards both into the base
 * class's future. A single observer of future therefore sees whichever of the two emitted most
 * recently.
 */
package jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.s3.AlnovanStoreInfo
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import app.usecase.MyStoreSettingsUseCase

/**
 * スプラッシュ画面のホーム画面遷移時の自店舗を選ぶ画面
 */
class MyStoreSettingsViewModel(app: Application) : BaseViewModel(app) {
    @Inject
    lateinit var myStoreSettingsUseCase: MyStoreSettingsUseCase

    /**
     * 店舗情報(一覧)データ
     */
    val storeListLiveData = MutableLiveData<Future<List<AlnovanStoreInfo>>>()

    val pageLoadState = MutableLiveData<Future<Boolean>>()

    /**
     * Each emission from either source overwrites future.value, so only the latest one survives.
     */
    override fun observeFuture(owner: LifecycleOwner) {
        super.observeFuture(owner)
        storeListLiveData.observe(owner) {
            future.value = it
        }
        pageLoadState.observe(owner) {
            future.value = it
        }
    }

    /*
     * 店舗情報リスト取得
     */
    fun runStoreInfoList() {
        // The use case delivers its result through storeListLiveData. myStoreSettingsUseCase must
        // be injected first, or this throws UninitializedPropertyAccessException.
        myStoreSettingsUseCase.fetchStoreInfoList(storeListLiveData)
    }
}
