/*
 * Hosts the main tabbed screen and routes the auth codes handed to it into the matching flow.
 * onCreate starts an asynchronous download of the app information JSON and registers this instance
 * with MainApplication. It then sets up the pager and bottom tabs and attaches handler objects as
 * observers of the view models' LiveData. Tab changes go through the pendingAction value, which
 * starts at HOME, may be replaced by COUPON, and can be reset in onResume. The companion's static
 * helpers take the activity as a parameter.
 */
package jp.co.dradano.app.brarilix.android.ui.main

import app.api.ServerBase
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData

import app.event.AnalyticsEvent
import app.databinding.BrireVikTabsBinding
import app.coupon.CouponFragment
import app.dialog.AlertDialogFragment
import common.BaseActivity
import app.main.MenuToHomeHandler
import app.main.BrireVikEnableHandler
import app.main.MailChangeResultHandler
import app.main.ResponseCallback
import app.main.SettingsOpenHandler
import app.main.TabKind
import app.main.TabPagerAdapter
import app.main.TabSelectHandler
import app.main.TabSelectedListener
import app.ui.DialogFactory
import app.ui.handlers.ClickHandler
import app.ui.util.UiUtils
import app.ui.util.observeNonNull

import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.alnovan.custom.AlnovanUserSegmentsActivity
import jp.co.dradano.app.brarilix.android.ui.main.appauth.AppAuthViewModel
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity
import jp.co.dradano.app.brarilix.android.ui.passwordreset.BrireVikPasswordResetActivity
import jp.quavalor.popinfo.sdk.Popinfo

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

import kotlin.math.ceil

/**
 * メイン画面を表示する Activity
 */
class MainActivity : BaseActivity() {

	val binding: BrireVikTabsBinding by lazy {
		BrireVikTabsBinding.inflate(layoutInflater)
	}

	val viewModel: MainViewModel by viewModels()

	private val appAuthViewModel: AppAuthViewModel by viewModels()

	var authCode: String?  = null
	var mailAddress: String? = null
	var passwordResetAuthCode: String? = null
	var mailChangeAuthCode: String? = null

	// 認証直後のPayタブ選択では、再度の認証を求めない
	var hasPendingAction = false

	/**
	 * Seeds the application-wide loadingState with viewModel.isLoggedIn only while it has no
	 * value. Later calls return the same LiveData unchanged, so every caller shares one logged-in
	 * flag.
	 */
	fun getLoggedInLiveData(): LiveData<Boolean> = with(application as MainApplication) {
		if (loadingState.value == null) {
			setLoading(viewModel.isLoggedIn)
		}
		loadingState
	}

	@SuppressLint("MissingPermission")
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
		// 位置情報が許可されなかった場合は、アプリの設定画面へ案内する
		if (result.values.none { it }) {
			UiUtils.showDialogFragment(
				AlertDialogFragment.DialogBuilder.withCancelButton(
					AlertDialogFragment.DialogBuilder().apply { message = getString(R.string.location_permission_message) }
						.setPositiveButton(R.string.location_permission_settings, SettingsOpenHandler(this))
				).show(), supportFragmentManager, "locationPermission"
			)
		}
	}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        viewModel.observeFuture(this)

		// app_information.json をダウンロードして、バージョンチェック
		val request: Request = Request.Builder()
			.url(ServerBase.rewrite("https://static.store-app.example/json/app_information.json"))
			.build()
		// The callback runs on an OkHttp worker thread, not on the main thread. httpClient is
		// declared further down, but as a property initializer it already exists before onCreate
		// runs.
		httpClient.newCall(request).enqueue(
			ResponseCallback(
				this
			)
		)

		// MainApplicationにこのActivityを保持させる
		(application as? MainApplication)?.run {
			// This reference is cleared again in onDestroy, but only if it still points to this
			// instance.
			mainActivity = this@MainActivity
		}

		if (intent.getBooleanExtra(
			"intent_key_open_user_segment_setting", false
		)) {
			// GA: onboarding ホーム画面
			UiUtils.sendEventFromActivity(
				this, AnalyticsEvent.ONBOARDING_HOME_SCREEN
			)
			startActivity(
				Intent(
					this, AlnovanUserSegmentsActivity::class.java
				)
			)
		}


		// Popinfo SDKに登録する
		Popinfo.start(this)

		// These are the same extra keys that FDLHandleActivity puts on its intent; each one is
		// null when absent.
		authCode = intent.getStringExtra("intent_key_auth")
		mailAddress = intent.getStringExtra("intent_key_mail")
		passwordResetAuthCode = intent.getStringExtra(
			"intent_key_password_reset_auth"
		)
		// メールアドレス更新時のAuthCode保存
		mailChangeAuthCode = intent.getStringExtra("intent_key_mail_address_update_auth")

		// Adapterの設定
		with(binding.tabViewPager) {
			adapter = TabPagerAdapter(this@MainActivity)
			// With swiping off, pages change only through code. The offscreen limit keeps half the
			// tab count, rounded up, on each side of the current page; for example, 5 tabs give
			// ceil(2.5) = 3.
			isUserInputEnabled = false
			offscreenPageLimit =
				ceil(TabKind.values().size / 2.0).toInt()
		}

		// Tab本体(KohnanTabLayout)の処理
		with(binding.bottomTabs) {
			// タブの選択時処理
			addTabSelectedListener(
				TabSelectedListener(
					this@MainActivity, this
				)
			)
		}

		// メンバ変数を監視して処理
		viewModel.mailChangeResult.observe(
			this@MainActivity, MailChangeResultHandler(
				this@MainActivity
			)
		)
		// Observers only receive values once the activity is started, so of the HOME and COUPON
		// values set below in onCreate, only the last one reaches TabSelectHandler.
		viewModel.pendingAction.observe(
			this@MainActivity, TabSelectHandler(
				this@MainActivity
			)
		)
		appAuthViewModel.authResultLiveData.observeNonNull(
			this@MainActivity,
			BrireVikEnableHandler(
				this@MainActivity
			)
		)
		getLoggedInLiveData().observe(
			this@MainActivity, MenuToHomeHandler(
				this@MainActivity
			)
		)

		// 初期表示はホームタブ
		viewModel.setPendingAction(TabKind.HOME)

		// Only the first matching branch runs, so an account-register code wins over the other two
		// codes; each branch also needs the mail address.
		when {
			authCode != null && mailAddress != null -> {
				// アカウント登録用AuthCodeがあれば、登録のActivityへ遷移する
				startActivity(
					Intent(this, BrireVikAccountRegisterActivity::class.java).apply {
						putExtra("intent_key_mail", mailAddress)
						putExtra("intent_key_auth", authCode)
					}
				)
			}

			passwordResetAuthCode != null && mailAddress != null -> {
				// パスワードリセット用AuthCodeがあれば、パスワードリセットのActivityへ遷移する
				startActivity(
					Intent(this, BrireVikPasswordResetActivity::class.java).apply {
						putExtra("intent_key_mail", mailAddress)
						putExtra("intent_key_auth", passwordResetAuthCode)
					}
				)
			}

			mailChangeAuthCode != null && mailAddress != null -> {
				// メールアドレス更新のAuthCodeがあれば、メールアドレス更新処理を呼び出す。
				viewModel.updateMailAddress(mailAddress!!, mailChangeAuthCode!!)
			}
		}

		if (intent.getBooleanExtra(
				"intent_key_open_coupon", false
			)
		) {
			// クーポン画面へ遷移
			viewModel.setPendingAction(TabKind.COUPON)
		}

    }


	override fun onResume() {
    	super.onResume()
	    // KOHNAN Payタブが選択されているかを判定
	    if (viewModel.pendingAction.value == TabKind.KOHNAN_PAY) {
	    	val isLoggedIn = getLoggedInLiveData().value == true
		    // ・ログインしていること
			// ・メールアドレス変更が可能であること
	    	if (isLoggedIn && viewModel.canChangeMail()) {
			    // The value is reset to HOME before the dialog is shown, so the next onResume does
			    // not show the dialog again.
			    viewModel.setPendingAction(TabKind.HOME)
	    		// popupを表示
			    DialogFactory.show(supportFragmentManager, null)
		    }
	    }
	}

	/**
	 * The identity check keeps a newer MainActivity, already stored by its own onCreate, from
	 * being cleared.
	 */
	override fun onDestroy() {
		super.onDestroy()
		(application as? MainApplication)?.run { if (mainActivity === this@MainActivity) mainActivity = null }
	}

	companion object {
		const val DEFAULT_INDEX = 0
		private const val URL = "https://coupon.popinfo.jp/coupon_html/YOUR_POPINFO_SID/1.0/?sid=YOUR_POPINFO_SID&dtype=a"
	
		
		
		@JvmStatic
		fun showMailAddressUpdateDialog(
			activity: MainActivity,
			message: String
		) {
			val dialog =
				AlertDialogFragment.DialogBuilder().apply { this.message = message; cancelable = false }
					.setPositiveButton(
						R.string.common_close,
						null
					)
					.show()
			UiUtils.showDialogFragment(
				dialog, activity.supportFragmentManager,
				"mailAddressUpdate"
			)
		}
	
		/** クーポンのwebviewを再表示し、ページをリセットする */
		@JvmStatic
		fun reloadCouponFragments(activity: MainActivity) {
			// Covers only fragments added directly to the activity's fragment manager; each
			// CouponFragment reloads URL and so starts again at its first page.
			activity.supportFragmentManager.fragments.map { fragment ->
				if (fragment is CouponFragment) {
					fragment.binding.webView.loadUrl(URL)
				}
			}
		}
	
		
		/**
		 * Check App's version
		 * */
		@JvmStatic
		fun checkForceUpdate(
			activity: MainActivity,
			response: JSONObject
		) {
			val nowAppVersion = "3.0.4"
			// Throws JSONException when android_force_update or its version key is missing.
			val override = response.getJSONObject("android_force_update").getString("version")
			Log.e("MainActivity", nowAppVersion + "," + override)
			override?.let {
				// Each dot-separated part must be an integer, or toInt throws
				// NumberFormatException.
				val ver = it.split(".")
					.map { it.toInt() }
				val base = nowAppVersion.split(".")
					.map { it.toInt() }
				// 先頭の桁から比較し、最初に異なる桁で強制アップデートの要否を決める
				var isForceUpdate = false
				for (index in ver.indices) {
					if (index >= base.size || ver[index] > base[index]) {
						isForceUpdate = true
						break
					}
					if (ver[index] < base[index]) {
						break
					}
				}
				if (isForceUpdate) {
					// runOnUiThread lets this be called from a background thread such as the
					// network callback. Setting the listener on the button after show replaces the
					// default handling, so a tap does not dismiss the dialog.
					activity.runOnUiThread {
						// 閉じられないダイアログで、ストアのアプリページへ案内する
						AlertDialog.Builder(activity)
							.setMessage(R.string.force_update_message)
							.setCancelable(false)
							.setPositiveButton(R.string.force_update_button, null)
							.show()
							.getButton(AlertDialog.BUTTON_POSITIVE)
							.setOnClickListener(ClickHandler(activity, 3))
					}
				}
			}
		}
		
			}
    var isRequested = false
	
	private val httpClient = OkHttpClient()

}
