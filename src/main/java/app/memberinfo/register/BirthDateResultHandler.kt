/*
 * Writes a picked date, given as [year, month, day], into the registration activity and its view
 * model, then re-validates the basic info.
 */
package app.memberinfo.register

import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterActivity

/** 日付選択の結果（年・月・日）を生年月日に入れる */
class BirthDateResultHandler(private val activity: BrireVikMemberInfoRegisterActivity) : (List<Int>?) -> Unit {
    override fun invoke(date: List<Int>?) {
        if (date == null || date.size < 3) return
        // Example: [1990, 4, 5] stores [1990, 3, 5] in genreIds, "1990-04-05" in birthdayText and
        // "1990.4.5" in postalCode; null or shorter lists are ignored above.
        activity.genreIds = listOf(date[0], date[1] - 1, date[2])
        activity.birthdayText = String.format("%04d-%02d-%02d", date[0], date[1], date[2])
        activity.viewModel.run {
            postalCode.value = "${date[0]}.${date[1]}.${date[2]}"
            birthdayValid.value = true
            validateBasicInfo()
        }
    }
}
