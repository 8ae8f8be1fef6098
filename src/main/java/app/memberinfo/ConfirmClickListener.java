package app.memberinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.r_2;

import navigation.ActivityNavigator;
import app.event.AnalyticsEvent;
import app.ui.util.UiUtils;
import app.usecase.MemberInfoRepository;
import app.usecase.ProfileUpdateJob;
import coroutines.CoroutineLauncher;
import coroutines.MainDispatcherHolder;
import kotlin.jvm.internal.Intrinsics;
import model.MemberInfo;
import dispatch.IoDispatcherHolder;

import java.util.ArrayList;
import java.util.Objects;

import jp.co.dradano.app.brarilix.android.data.model.Future;
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserUpdate;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterActivity;

public final class ConfirmClickListener implements View.OnClickListener {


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
            case 0: {
                final Activity target = activity;
                BrireVikMemberInfoConfirmActivity.IntentBuilder intentBuilder = BrireVikMemberInfoConfirmActivity.intentBuilder;
                Intrinsics.checkNotNullParameter(target, "this$0");
                target.finish();
                break;
            }

            default: {
                final BrireVikMemberInfoConfirmActivity target = activity;
                BrireVikMemberInfoConfirmActivity.IntentBuilder intentBuilder = BrireVikMemberInfoConfirmActivity.intentBuilder;
                Intrinsics.checkNotNullParameter(target, "this$0");
                UiUtils.sendEventFromActivity(target, AnalyticsEvent.CHECKMEMINFO_REGISTER);
                if(Intrinsics.areEqual(target.getViewModel().inProgress.d(), Boolean.TRUE)) {
                    final ActivityNavigator navigator = target.activityLauncher;
                    final String lastName = target.getViewModel().lastName.d();
                    final String firstName = target.getViewModel().firstName.d();
                    final String lastNameKana = target.getViewModel().lastNameKana.d();
                    final String firstNameKana = target.getViewModel().firstNameKana.d();
                    final String birthday = target.getViewModel().birthday.d();
                    final String tel = target.getViewModel().tel.d();
                    final Integer gender = target.getViewModel().gender.d();
                    final String zip = target.getViewModel().zip.d();
                    final String prefecture = target.getViewModel().prefecture.d();
                    final String city = target.getViewModel().city.d();
                    final String other = target.getViewModel().other.d();
                    final ArrayList<Integer> genreIds = target.getViewModel().genreIds.d();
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
                    intent.putExtra("intent_key_member_info", memberInfo);
                    navigator.launch(intent);
                } else {
                    final BrireVikMemberInfoConfirmViewModel confirmViewModel = target.getViewModel();
                    final MemberInfoRepository memberInfoRepository = confirmViewModel.registerUseCase;
                    final String lastName = confirmViewModel.lastName.d();
                    final String firstName = confirmViewModel.firstName.d();
                    final String lastNameKana = confirmViewModel.lastNameKana.d();
                    final String firstNameKana = confirmViewModel.firstNameKana.d();
                    final String birthday = confirmViewModel.birthday.d();
                    final String tel = confirmViewModel.tel.d();
                    final Integer gender = confirmViewModel.gender.d();
                    final String zip = confirmViewModel.zip.d();
                    final String prefecture = confirmViewModel.prefecture.d();
                    final String city = confirmViewModel.city.d();
                    final String other = confirmViewModel.other.d();
                    final ArrayList<Integer> genreIds = confirmViewModel.genreIds.d();
                    final r_2<Future<UserUpdate>> postLiveData = confirmViewModel.updateFuture;
                    Objects.requireNonNull(memberInfoRepository);
                    Intrinsics.checkNotNullParameter(postLiveData, "postLiveData");
                    // touches the holder so its class is initialized before launching
                    final MainDispatcherHolder dispatcherHolder = MainDispatcherHolder.instance;
                    CoroutineLauncher.launch(CoroutineLauncher.scope(IoDispatcherHolder.instance), null, 0, new ProfileUpdateJob(memberInfoRepository, postLiveData, lastName, firstName, lastNameKana, firstNameKana, birthday, tel, gender, zip, prefecture, city, other, genreIds, null), 3);
                }
                break;
            }
        }
    }
}
