package app.memberinfo;

import androidx.lifecycle.f0_2;

import dagger.hilt.android.internal.managers.a_2;

/** 抽象クラス：InjectableActivity */
public abstract class InjectableActivity extends androidx.appcompat.app.h_2 implements y8.b_2 {

    public volatile a_2 componentManager;

    public final Object lock;

    public boolean injected;

    /** インスタンス初期化ブロック */
    {
        injected = false;
        lock = new Object();
        A(new ComponentInjectorListener(InjectableActivity.this));
    }

    /**
     * DIしたComponentを取得します。
     * @return DIしたComponent
     */
    @Override
    public final Object j() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) componentManager = new a_2(InjectableActivity.this);
            }
        }
        return componentManager.j();
    }

    /**
     * デフォルトのViewModelProvider.Factoryを取得します。
     * @return デフォルトのViewModelProvider.Factory
     */
    @Override
    public final f0_2.b_2 p() {
        return v8.a_2.a(this, super.p());
    }
}
