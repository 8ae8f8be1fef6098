package obvilia;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaActivity;

// コンストラクタで受け取ったActivityオブジェクトに対して、Daggerの初期化処理（injection）を行うクラス
public final class ObviLiaInjector implements OnContextAvailableListener {

    public final InjectableActivity activity;

    public ObviLiaInjector(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity injectable = activity;
        if (!injectable.injected) {
            injectable.injected = true;
            ActivityInjector injector = (ActivityInjector) injectable.generatedComponent();
            BrireVikObviLiaActivity obviLiaActivity = (BrireVikObviLiaActivity) injectable;
            injector.inject();
        }
    }
}
