package app.memberinfo;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity;

public final class ComponentInjectorListener implements OnContextAvailableListener {

    public final InjectableActivity owner;

    /**
     * コンストラクタ
     * @param owner 注入対象のアクティビティ
     */
    public ComponentInjectorListener(final InjectableActivity owner) {
        this.owner = owner;
    }

    /** Injects the owner's dependencies once. */
    @Override
    public final void onContextAvailable(Context context) {
        final InjectableActivity target = owner;
        if(!target.injected) {
            target.injected = true;
            final MemberInfoInjector injector = (MemberInfoInjector) target.generatedComponent();
            final BrireVikMemberInfoConfirmActivity activity = (BrireVikMemberInfoConfirmActivity) target;
            injector.injectAvailable();
        }
    }
}
