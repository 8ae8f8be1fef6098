/*
 * Injects its HiltBaseActivity host once, when the context becomes ready. The injected flag is set
 * before injection, and the generated component is cast to ActivityInjector and invoked.
 */
package app.ui.handlers;

import app.context.ContextReadyListener;

import jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewActivity;

public final class InjectOnContextAvailableListener implements ContextReadyListener {
    public final HiltBaseActivity host;

    public InjectOnContextAvailableListener(HiltBaseActivity hiltBaseActivity) {
        this.host = hiltBaseActivity;
    }

    @Override
    public final void onContextReady() {
        HiltBaseActivity hiltBaseActivity = this.host;
        // Because the flag is set first, any later callback does nothing, so injection runs at
        // most once per activity instance.
        if (!hiltBaseActivity.injected) {
            hiltBaseActivity.injected = true;
            ActivityInjector injector = (ActivityInjector) hiltBaseActivity.getGeneratedComponent();
            // the host must be the web view activity before injecting
            CommonWebViewActivity activity = (CommonWebViewActivity) hiltBaseActivity;
            injector.injectActivity();
        }
    }
}
