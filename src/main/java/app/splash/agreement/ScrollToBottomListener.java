/*
 * Marks the agreement footer as read to the end once the scroll view reaches its bottom. It does
 * not do so if the user already agreed or the view model reports processing or completed.
 */
package app.splash.agreement;

import android.view.ViewTreeObserver;

import jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementFragment;

import support.Checks;

public final class ScrollToBottomListener implements ViewTreeObserver.OnScrollChangedListener {
    public final AgreementFragment fragment;

    public ScrollToBottomListener(AgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChanged() {
        AgreementFragment fragment = this.fragment;
        // the text can no longer scroll down once its end is reached
        if (!fragment.getBinding().scrollView.canScrollVertically(1) && !fragment.agreed) {
            Object processing = fragment.getViewModel().processing.d();
            // Any value other than Boolean.TRUE lets this check pass; the same holds for completed
            // below.
            if (!Checks.areEqual(processing, Boolean.TRUE)) {
                Object completed = fragment.getViewModel().completed.d();
                if (!Checks.areEqual(completed, Boolean.TRUE)) {
                    fragment.getBinding().footer.reachedEnd.k(Boolean.TRUE);
                }
            }
        }
    }
}
