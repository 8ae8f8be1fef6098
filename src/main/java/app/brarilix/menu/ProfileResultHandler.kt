/*
 * Turns a profile fetch result into either the member info confirmation screen or the em001
 * message dialog; WAF errors show nothing here, and null or other states are ignored.
 */
package app.brarilix.menu

import app.memberinfo.MemberInfo
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserProfile
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity

/** 会員情報を取得できたら、その内容で会員情報の確認画面（メニューから：変更ボタンで登録・変更画面へ）を開く */
internal class ProfileResultHandler(val fragment: MenuFragment) : (Future<UserProfile>?) -> Unit {
    override fun invoke(value: Future<UserProfile>?) {
        when (value) {
            is Future.Success -> {
                // The model's value field carries the profile itself; it can be null even in a
                // Success, and then the dialog is shown.
                val profile = value.value.value
                if (value.value.result == true && profile != null) {
                    // Fields are copied in the constructor's order; null genre ids become an empty
                    // list, and the ArrayList copy gives MemberInfo its own list.
                    val memberInfo = MemberInfo(
                        profile.lastName, profile.firstName, profile.lastNameKana, profile.firstNameKana,
                        profile.birthday, profile.tel, profile.gender, profile.zip, profile.prefecture,
                        profile.city, profile.other, ArrayList(profile.genreIds.orEmpty())
                    )
                    fragment.startActivity(BrireVikMemberInfoConfirmActivity.createIntent(fragment.requireContext(), memberInfo))
                } else {
                    fragment.showMessageDialog(fragment.getString(R.string.em001))
                }
            }
            is Future.Error -> {
                if (!value.isWafError) {
                    fragment.showMessageDialog(fragment.getString(R.string.em001))
                }
            }
            else -> Unit
        }
    }
}
