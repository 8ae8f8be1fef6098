/*
 * Handles two buttons on a member info confirm screen, chosen by the mode passed at construction.
 * Mode 0 closes the screen, and any other mode records an analytics event and then branches on the
 * view model's in-progress flag. When the flag is TRUE, the current form values go into a
 * MemberInfo, with nulls replaced by defaults, and are sent to the register activity through the
 * activity's result launcher. Otherwise the raw values, nulls included, go to a ProfileUpdateJob
 * started on the main dispatcher, which reports back through the view model's update future live
 * data.
 */
package app.memberinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.MutableLiveData;

import app.event.AnalyticsEvent;
import app.ui.util.UiUtils;
import app.usecase.MemberInfoRepository;
import app.usecase.ProfileUpdateJob;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.Objects;

import jp.co.dradano.app.brarilix.android.data.model.Future;
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserUpdate;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterActivity;

public final class ConfirmClickListener implements View.OnClickListener {


    /**
     * Screen that supplies the view model holding the form values and the launcher that opens the
     * register screen.
     */
    public final BrireVikMemberInfoConfirmActivity activity;

    /** Selects which button this listener handles. */
    public final int mode;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    public ConfirmClickListener(final BrireVikMemberInfoConfirmActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (mode) {
            // Mode 0 only finishes the activity: no event is sent and the view model is not read.
            case 0: {
                final Activity target = activity;
                BrireVikMemberInfoConfirmActivity.IntentBuilder intentBuilder = BrireVikMemberInfoConfirmActivity.IntentBuilder;
                Intrinsics.checkNotNullParameter(target, "this$0");
                target.finish();
                break;
            }

            default: {
                final BrireVikMemberInfoConfirmActivity target = activity;
                BrireVikMemberInfoConfirmActivity.IntentBuilder intentBuilder = BrireVikMemberInfoConfirmActivity.IntentBuilder;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // The event is sent before the branch, so every non-zero-mode click records it,
                // whichever path then runs.
                UiUtils.sendEventFromActivity(target, AnalyticsEvent.CHECKMEMINFO_REGISTER);
                // areEqual against Boolean.TRUE treats a null in-progress value like false, so an
                // unset flag sends the click to the update branch.
                if(Intrinsics.areEqual(target.getViewModel().getInProgress().getValue(), Boolean.TRUE)) {
                    // The launcher and every form value are read at click time, so the intent
                    // carries the view model's state as of this click.
                    final ActivityResultLauncher<Intent> navigator = target.getActivityLauncher();
                    final String lastName = target.getViewModel().getLastName().getValue();
                    final String firstName = target.getViewModel().getFirstName().getValue();
                    final String lastNameKana = target.getViewModel().getLastNameKana().getValue();
                    final String firstNameKana = target.getViewModel().getFirstNameKana().getValue();
                    final String birthday = target.getViewModel().getBirthday().getValue();
                    final String tel = target.getViewModel().getTel().getValue();
                    final Integer gender = target.getViewModel().getGender().getValue();
                    final String zip = target.getViewModel().getZip().getValue();
                    final String prefecture = target.getViewModel().getPrefecture().getValue();
                    final String city = target.getViewModel().getCity().getValue();
                    final String other = target.getViewModel().getOther().getValue();
                    final ArrayList<Integer> genreIds = target.getViewModel().getGenreIds().getValue();
                    // Each null text field becomes an empty string, a null gender becomes 0 and a
                    // null genre list becomes empty. The genres are copied into a new ArrayList,
                    // so later changes to the view model's list do not reach this MemberInfo.
                    // Example: gender null and genreIds [3, 5] give gender 0 and a fresh list [3,
                    // 5].
                    final MemberInfo memberInfo = new MemberInfo(lastName!=null?lastName:"",
                            firstName!=null?firstName:"",
                            lastNameKana!=null?lastNameKana:"",
                            firstNameKana!=null?firstNameKana:"",
                            birthday!=null?birthday:"",
                            tel!=null?tel:"",
                            gender!=null?gender:Integer.valueOf(0),
                            zip!=null?zip:"",
                            prefecture!=null?prefecture:"", city!=null?city:"",
                            other!=null?other:"",
                            new ArrayList<Integer>(genreIds!=null?genreIds:new ArrayList<Integer>()));
                    final Intent intent = new Intent(target, BrireVikMemberInfoRegisterActivity.class);
                    // MemberInfo travels as a single extra under this key, which this putExtra
                    // overload allows only for a Parcelable or Serializable value.
                    intent.putExtra("intent_key_member_info", memberInfo);
                    // Launching through the activity's registered result launcher, instead of
                    // startActivity, delivers the register screen's result to the activity's own
                    // callback.
                    navigator.launch(intent);
                } else {
                    // Update path: values are passed exactly as read, with no null defaults, and
                    // the genre list is passed without copying.
                    final BrireVikMemberInfoConfirmViewModel confirmViewModel = target.getViewModel();
                    final MemberInfoRepository memberInfoRepository = confirmViewModel.getRegisterUseCase();
                    final String lastName = confirmViewModel.getLastName().getValue();
                    final String firstName = confirmViewModel.getFirstName().getValue();
                    final String lastNameKana = confirmViewModel.getLastNameKana().getValue();
                    final String firstNameKana = confirmViewModel.getFirstNameKana().getValue();
                    final String birthday = confirmViewModel.getBirthday().getValue();
                    final String tel = confirmViewModel.getTel().getValue();
                    final Integer gender = confirmViewModel.getGender().getValue();
                    final String zip = confirmViewModel.getZip().getValue();
                    final String prefecture = confirmViewModel.getPrefecture().getValue();
                    final String city = confirmViewModel.getCity().getValue();
                    final String other = confirmViewModel.getOther().getValue();
                    final ArrayList<Integer> genreIds = confirmViewModel.getGenreIds().getValue();
                    final MutableLiveData<Future<UserUpdate>> postLiveData = confirmViewModel.getUpdateFuture();
                    // Throws NullPointerException before any coroutine starts if the view model
                    // has no register use case.
                    Objects.requireNonNull(memberInfoRepository);
                    Intrinsics.checkNotNullParameter(postLiveData, "postLiveData");
                    // The scope is built here on the main dispatcher and not stored, so this class
                    // keeps no handle to cancel the job. The lambda builds a ProfileUpdateJob from
                    // the values captured above and runs it with the coroutine's continuation, and
                    // its outcome arrives through postLiveData.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ProfileUpdateJob(memberInfoRepository, postLiveData, lastName, firstName, lastNameKana, firstNameKana, birthday, tel, gender, zip, prefecture, city, other, genreIds).invoke(continuation));
                }
                break;
            }
        }
    }
}
