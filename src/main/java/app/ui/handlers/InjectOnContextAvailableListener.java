/*
 * Injects its HiltBaseActivity host once, when the context becomes ready. The injected flag is set
 * before injection, and the generated component is cast to ActivityInjector and invoked.
 */
package app.ui.handlers;

import androidx.activity.contextaware.OnContextAvailableListener;
import android.content.Context;

import jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewActivity;

public final class InjectOnContextAvailableListener implements OnContextAvailableListener {
    public final HiltBaseActivity host;

    public InjectOnContextAvailableListener(HiltBaseActivity hiltBaseActivity) {
        this.host = hiltBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltBaseActivity hiltBaseActivity = this.host;
        // Because the flag is set first, any later callback does nothing, so injection runs at
        // most once per activity instance.
        if (!hiltBaseActivity.injected) {
            hiltBaseActivity.injected = true;
            ActivityInjector injector = (ActivityInjector) hiltBaseActivity.generatedComponent();
            // the host must be the web view activity before injecting
            CommonWebViewActivity activity = (CommonWebViewActivity) hiltBaseActivity;
            injector.injectActivity();
        }
    }
}
