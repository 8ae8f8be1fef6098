/*
 * Shows the agree button once the terms page reaches its bottom. It does
 * not do so if the user already agreed, the page is still loading or the offline notice shows.
 */
package app.splash.agreement;

import android.view.ViewTreeObserver;

import jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementFragment;

import java.util.Objects;

public final class ScrollToBottomListener implements ViewTreeObserver.OnScrollChangedListener {
    public final AgreementFragment fragment;

    public ScrollToBottomListener(AgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChanged() {
        AgreementFragment fragment = this.fragment;
        // the text can no longer scroll down once its end is reached
        if (!fragment.getBinding().webView.canScrollVertically(1) && !fragment.getAgreed()) {
            Object processing = fragment.getViewModel().getLoading().getValue();
            // Any value other than Boolean.TRUE lets this check pass; the same holds for completed
            // below.
            if (!Objects.equals(processing, Boolean.TRUE)) {
                Object completed = fragment.getViewModel().getContentVisible().getValue();
                if (!Objects.equals(completed, Boolean.TRUE)) {
                    fragment.getBinding().nextButton.getVisible().setValue(Boolean.TRUE);
                }
            }
        }
    }
}
