/*
 * Handles three kinds of click on the member registration screen, chosen by the action code given
 * at construction: 0 toggles the genre list, 1 opens a date picker, and any other value validates
 * the form and opens the confirmation screen. Validation is a nested chain in which a failing
 * check shows one message dialog through the activity and skips the checks after it; the API 24
 * birthday parse is the one exception and does not stop the chain. Only when every check passes
 * are the same binding fields read again into a MemberInfo, which is sent to the confirm activity
 * through the activity's result launcher.
 */
package app.memberinfo.register;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

import app.dialog.DatePickerFragment;
import app.event.AnalyticsEvent;
import app.memberinfo.MemberInfo;
import app.ui.util.UiUtils;
import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterActivity;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int action;
    public final BrireVikMemberInfoRegisterActivity activity;

    public ConfirmClickListener(BrireVikMemberInfoRegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                // Null counts as hidden, since areEqual(null, TRUE) is false, so the first click
                // on a fresh view model shows the list; after that each click flips it.
                this.activity.getViewModel().setGenreListVisible(
                        !Intrinsics.areEqual(this.activity.getViewModel().getGenreListVisible().getValue(), Boolean.TRUE));
                UiUtils.hideKeyboard(this.activity);
                return;
            }
            case 1: {
                // Android 7.0 uses the in-screen date picker instead of the dialog
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    this.activity.getViewModel().setDatePickerVisible(true);
                } else {
                    // On other API levels a DatePickerFragment is shown as a dialog with the
                    // activity's selected genres and genre ids, under the tag datePicker.
                    new DatePickerFragment(this.activity.getSelectedGenres(), this.activity.getGenreIds())
                            .show(this.activity.getSupportFragmentManager(), "datePicker");
                }
                UiUtils.hideKeyboard(this.activity);
                return;
            }
            default: {
                // 会員情報登録画面（確認する）
                UiUtils.sendEventFromActivity(this.activity, AnalyticsEvent.REGISTERMEMINFO_CHECK);
                // Starts true and is cleared by any failing check; the MemberInfo is built and the
                // confirm screen launched only while it is still true.
                boolean nameInputCheck = true;
                // 姓と名の合計20文字以内の判定
                int nameLength = (this.activity.getBinding().cityInput.getText() + this.activity.getBinding().emailInput.getText()).length();
                // Only the kana error message uses this value; the kana check itself compares
                // against the literal 40.
                Integer totalMaxLength = 40;
                if (nameLength > 20) {
                    String messageDialogMessage = this.activity.getString(R.string.ve003, this.activity.getString(R.string.error_message_name),
                            this.activity.getString(R.string.error_message_total, Integer.valueOf(20)));
                    this.activity.showMessageDialog(messageDialogMessage);
                    nameInputCheck = false;
                } else {
                    String kanaName = this.activity.getBinding().streetInput.getText() + this.activity.getBinding().prefectureInput.getText();
                    // Accepts one or more characters in the Unicode Katakana block U+30A0 to
                    // U+30FF; because of the plus, an empty joined kana name fails too.
                    Pattern pattern = Pattern.compile("^[\\u30a0-\\u30ff]+$");
                    if (!pattern.matcher(kanaName).matches()) {
                        String messageDialogMessage = this.activity.getString(R.string.ve001, this.activity.getString(R.string.error_message_name_kana),
                                this.activity.getString(R.string.error_message_zenkaku_kana));
                        this.activity.showMessageDialog(messageDialogMessage);
                        nameInputCheck = false;
                    } else {
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                            // Each '-' becomes '/' before parsing; the parsed value is thrown
                            // away, so only whether parse throws matters.
                            final String birthday = StringsKt.replace(this.activity.getBirthdayText(), "-", "/", false);
                            try {
                                // getDateInstance uses the default locale's medium date style, and
                                // non-lenient parsing rejects text that does not fit it, such as
                                // an out-of-range day.
                                DateFormat sdf = DateFormat.getDateInstance();
                                sdf.setLenient(false);
                                sdf.parse(birthday);

                            } catch (final Exception e) {
                                // Unlike the other checks, a failure here does not stop the length
                                // checks below, which still run.
                                final String errorMessage = this.activity.getString(R.string.ve006, this.activity.getString(R.string.error_message_birthday));
                                this.activity.showMessageDialog(errorMessage);
                                nameInputCheck = false;

                            }
                        }
                        // The limit is on the joined kana, so 41 characters in total fail even if
                        // each part is short.
                        if (kanaName.length() > 40) {
                            String messageDialogMessage = this.activity.getString(R.string.ve003, this.activity.getString(R.string.error_message_name_kana),
                                    this.activity.getString(R.string.error_message_total, totalMaxLength));
                            this.activity.showMessageDialog(messageDialogMessage);
                            nameInputCheck = false;
                        } else {
                            // phoneNumberInput is checked as the postal code: its length must be
                            // exactly 7, so 6 or 8 characters both fail; the characters themselves
                            // are not checked here.
                            if (this.activity.getBinding().phoneNumberInput.getText().length() != 7) {
                                String messageDialogMessage = this.activity.getString(R.string.ve002, this.activity.getString(R.string.error_message_post_code), Integer.valueOf(7));
                                this.activity.showMessageDialog(messageDialogMessage);
                                nameInputCheck = false;
                            } else {
                                // The remaining checks only cap length: nameInput at 10, kanaInput
                                // and birthdayInput at 80, houseNumberInput at 24, each reported
                                // with its own field message and the limit passed as text.
                                if (this.activity.getBinding().nameInput.getText().length() > 10) {
                                    String messageDialogMessage = this.activity.getString(R.string.ve003, this.activity.getString(R.string.error_message_prefecture),
                                            "10");
                                    this.activity.showMessageDialog(messageDialogMessage);
                                    nameInputCheck = false;
                                } else {
                                    if (this.activity.getBinding().kanaInput.getText().length() > 80) {
                                        String messageDialogMessage = this.activity.getString(R.string.ve003, this.activity.getString(R.string.error_message_city),
                                                "80");
                                        this.activity.showMessageDialog(messageDialogMessage);
                                        nameInputCheck = false;
                                    } else {
                                        if (this.activity.getBinding().birthdayInput.getText().length() > 80) {
                                            String messageDialogMessage = this.activity.getString(R.string.ve003, this.activity.getString(R.string.error_message_town),
                                                    "80");
                                            this.activity.showMessageDialog(messageDialogMessage);
                                            nameInputCheck = false;
                                        } else {
                                            // Last check in the chain, so it has no else; passing
                                            // it leaves nameInputCheck true.
                                            if (this.activity.getBinding().houseNumberInput.getText().length() > 24) {
                                                String messageDialogMessage = this.activity.getString(R.string.ve003, this.activity.getString(R.string.error_message_phone_number),
                                                        "24");
                                                this.activity.showMessageDialog(messageDialogMessage);
                                                nameInputCheck = false;
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
                // The values are read again from the same binding fields that were validated, plus
                // the birthday text and the gender code from getPendingPosition, which
                // GenderCheckedListener sets to 0 to 3.
                if (nameInputCheck) {
                    final String fN = this.activity.getBinding().cityInput.getText();
                    final String gN = this.activity.getBinding().emailInput.getText();
                    final String fNk = this.activity.getBinding().streetInput.getText();
                    final String gNk = this.activity.getBinding().prefectureInput.getText();
                    final String birthday = this.activity.getBirthdayText();
                    final String phoneNum = this.activity.getBinding().houseNumberInput.getText();
                    final int gender = this.activity.getPendingPosition();
                    final String postalCode = this.activity.getBinding().phoneNumberInput.getText();
                    final String pref = this.activity.getBinding().nameInput.getText();
                    final String city = this.activity.getBinding().kanaInput.getText();
                    final String town = this.activity.getBinding().birthdayInput.getText();
                    // Each genre name entry is cast to a Pair whose first value is a Number id and
                    // second a String name; the two passes keep ids and names in the same order,
                    // so index i of each list describes the same entry. Capacity is the entry
                    // count, or 10 when getGenreNames is not a Collection.
                    final ArrayList<Integer> genres = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.activity.getGenreNames(), 10));
                    for (Object item : this.activity.getGenreNames()) {
                        genres.add(Integer.valueOf(((Number) ((Pair<?, ?>) item).getFirst()).intValue()));
                    }
                    final ArrayList<String> genreNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.activity.getGenreNames(), 10));
                    for (Object item : this.activity.getGenreNames()) {
                        genreNames.add((String) ((Pair<?, ?>) item).getSecond());
                    }
                    final MemberInfo memberInfo = new MemberInfo(fN, gN, fNk, gNk, birthday, phoneNum, Integer.valueOf(gender), postalCode, pref, city, town,
                            new ArrayList<Integer>(genres), new ArrayList<String>(genreNames));
                    // The MemberInfo goes under intent_key_member_info and false under
                    // intent_key_is_from_menu; launching through pickerLauncher delivers the
                    // confirm screen's result to that launcher's callback.
                    ActivityResultLauncher<Intent> pickerLauncher = this.activity.getPickerLauncher();
                    Intent intent = new Intent(this.activity, BrireVikMemberInfoConfirmActivity.class);
                    intent.putExtra("intent_key_member_info", memberInfo);
                    intent.putExtra("intent_key_is_from_menu", false);
                    pickerLauncher.launch(intent);

                }
                return;
            }
        }
    }
}
