/*
 * Implements TextWatcher for the member registration form. After each edit it writes whether the
 * text meets a length rule into one MutableLiveData<Boolean> flag of the activity's view model. It
 * then reruns validateBasicInfo and validateAddress. The subclasses below each fix the length and
 * pick the flag.
 */
package app.memberinfo.register

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterViewModel

/**
 * 会員情報登録画面の入力監視：入力が [length] 文字（0 なら 1 文字以上）あるかを検証フラグに入れ、
 * ボタンの活性状態を更新する
 */
open class FilledStateWatcher(
    private val activity: BrireVikMemberInfoRegisterActivity,
    private val length: Int,
    private val flag: (BrireVikMemberInfoRegisterViewModel) -> MutableLiveData<Boolean>
) : TextWatcher {

    /**
     * Only the settled text matters, so the two earlier callbacks do nothing.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        activity.viewModel.run {
            // Example with length 7: "1234567" gives true, "123456" or "12345678" gives false, and
            // a null editable gives false because null never equals 7; with length 0, any
            // non-empty text gives true.
            flag(this).value = if (length == 0) !editable.isNullOrEmpty() else editable?.length == length
            // Both validations run after every edit, whichever flag changed, so the flags of both
            // groups are rechecked on each change.
            validateBasicInfo()
            validateAddress()
        }
    }
}

// 住所1（都道府県）・住所2（市区町村）・住所3（町名・番地）
class FilledStateWatcherG(activity: BrireVikMemberInfoRegisterActivity) : FilledStateWatcher(activity, 0, { it.prefectureValid })
class FilledStateWatcherH(activity: BrireVikMemberInfoRegisterActivity) : FilledStateWatcher(activity, 0, { it.cityValid })
class FilledStateWatcherI(activity: BrireVikMemberInfoRegisterActivity) : FilledStateWatcher(activity, 0, { it.streetValid })

// Android 7.0 の生年月日入力（年は4桁、月・日）
class FourDigitWatcherJ(activity: BrireVikMemberInfoRegisterActivity) : FilledStateWatcher(activity, 4, { it.cardNumberValid })
/**
 * cardNameValid and cardExpiryValid use length 0, unlike the four-character rule just above for
 * cardNumberValid.
 */
class FilledStateWatcherK(activity: BrireVikMemberInfoRegisterActivity) : FilledStateWatcher(activity, 0, { it.cardNameValid })
class FilledStateWatcherL(activity: BrireVikMemberInfoRegisterActivity) : FilledStateWatcher(activity, 0, { it.cardExpiryValid })

// 姓・名・セイ・メイ・電話番号
class FilledStateWatcherM(activity: BrireVikMemberInfoRegisterActivity) : FilledStateWatcher(activity, 0, { it.nameValid })
class FilledStateWatcherN(activity: BrireVikMemberInfoRegisterActivity) : FilledStateWatcher(activity, 0, { it.emailValid })
class FilledStateWatcherO(activity: BrireVikMemberInfoRegisterActivity) : FilledStateWatcher(activity, 0, { it.kanaValid })
class FilledStateWatcherP(activity: BrireVikMemberInfoRegisterActivity) : FilledStateWatcher(activity, 0, { it.genderValid })
class FilledStateWatcherQ(activity: BrireVikMemberInfoRegisterActivity) : FilledStateWatcher(activity, 0, { it.phoneValid })

// 郵便番号（7桁）
class SevenDigitWatcherR(activity: BrireVikMemberInfoRegisterActivity) : FilledStateWatcher(activity, 7, { it.postalValid })
