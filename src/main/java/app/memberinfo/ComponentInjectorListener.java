package app.memberinfo;

import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity;

public final class ComponentInjectorListener implements b.b_2 {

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
    public final void a() {
        final InjectableActivity target = owner;
        if(!target.injected) {
            target.injected = true;
            final MemberInfoInjector injector = (MemberInfoInjector) target.j();
            final BrireVikMemberInfoConfirmActivity activity = (BrireVikMemberInfoConfirmActivity) target;
            injector.injectAvailable();
        }
    }
}
