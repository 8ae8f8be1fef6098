/*
 * Start screen that routes each launch by saved progress: tutorial, agreement or store selection
 * inside its NavHostFragment, or straight to MainActivity. Agreement completion can arrive from
 * popinfo's broadcast receiver or from PopinfoCallback, and both pass the agreement-destination
 * check before onAgreed. Launching MainActivity passes along deep-link extras and finishes this
 * activity. For a logged-in user it first waits for the card info request to settle.
 */
package jp.co.dradano.app.brarilix.android.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.di.SplashActivityInjector
import app.preference.PreferenceKey
import app.usecase.SplashUseCase
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.quavalor.popinfo.sdk.Popinfo
import jp.quavalor.popinfo.sdk.broadcast.PLocalBroadcastReceiver
import kotlinx.coroutines.launch

/**
 * 起動画面: 初回はチュートリアル、利用規約、自店舗の選択を順に表示し、その後メイン画面へ進む
 */
class SplashActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    companion object {
        /** メイン画面へ引き渡すディープリンクの値 */
        private val HANDED_ON_EXTRAS = listOf(
            "intent_key_auth",
            "intent_key_mail",
            "intent_key_password_reset_auth",
            "intent_key_mail_address_update_auth",
            "intent_key_coupon_query"
        )
    }

    private val componentManager by lazy { ActivityComponentManager(this) }

    lateinit var splashUseCase: SplashUseCase

    lateinit var navHostFragment: NavHostFragment

    private val viewModel: SplashViewModel by viewModels()

    /** 同意ボタンで開始したPopinfo(オプトイン、ID取得)が終わったら、同意を続ける */
    private val popinfoReceiver = object : PLocalBroadcastReceiver() {
        override fun onOptInEnded(isPushEnabled: Boolean, isLocationEnabled: Boolean) = continueAgreement()
        override fun onGotPopinfoId(userId: String?) = continueAgreement()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as SplashActivityInjector).injectSplashActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Paired with unregisterReceiver in onDestroy.
        Popinfo.registerReceiver(this, popinfoReceiver)

        viewModel.observeFuture(this)
        viewModel.loadAppInformation()
        // ログイン中はカード情報を取得して保存する
        if (viewModel.isLoggedIn) splashUseCase.getCardInfo(viewModel.cardInfoLiveData)

        // On recreation the nav controller restores its own destination, so routing runs only on
        // the first creation.
        if (savedInstanceState == null) {
            val settings = splashUseCase.settings
            when {
                // Unfinished tutorial: stay on the graph's start destination.
                !settings.getBoolean(PreferenceKey.KEY_IS_TUTORIAL_FINISHED) -> Unit
                !settings.getBoolean(PreferenceKey.KEY_IS_AGREEMENT_FINISHED) ->
                    navHostFragment.navController.navigate(R.id.agreement)
                !splashUseCase.isMyStoreSettingFinished ->
                    navHostFragment.navController.navigate(R.id.my_store)
                // ログイン中はカード情報が届いて保存されてから進む(閉じた画面では保存されない)
                viewModel.isLoggedIn ->
                    viewModel.cardInfoLiveData.observe(this) { if (it !is Future.Proceeding && !isFinishing) checkPopinfo() }
                else -> checkPopinfo()
            }
        }
    }

    override fun onDestroy() {
        Popinfo.unregisterReceiver(this)
        super.onDestroy()
    }

    private fun continueAgreement() {
        // The destination check keeps repeated popinfo notifications from navigating twice, since
        // onAgreed leaves the agreement page at once.
        if (navHostFragment.navController.currentDestination?.id == R.id.agreement) {
            onAgreed()
        }
    }

    /**
     * 利用規約に同意した: 同意を保存して自店舗の選択へ進む
     */
    fun onAgreed() {
        // The flag is written in the background, and navigation does not wait for it.
        lifecycleScope.launch {
            splashUseCase.settings.putBoolean(true, PreferenceKey.KEY_IS_AGREEMENT_FINISHED)
        }
        navHostFragment.navController.navigate(R.id.action_agreement_to_my_store)
    }

    /**
     * Popinfoの開始を確認してメイン画面へ進む
     */
    fun checkPopinfo() {
        // Popinfo is started only when it has no id yet.
        if (Popinfo.getPopinfoId(this) == null) {
            Popinfo.start(this)
        }
        val main = Intent(this, MainActivity::class.java)
        // 初回の自店舗選択の後はセグメント設定を開く
        main.putExtra("intent_key_open_user_segment_setting",
            navHostFragment.navController.currentDestination?.id == R.id.my_store)
        HANDED_ON_EXTRAS.forEach { key ->
            intent.getStringExtra(key)?.let { main.putExtra(key, it) }
        }
        startActivity(main)
        // Finished so that Back from MainActivity does not return here.
        finish()
    }
}
