package app.databinding;

import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

// The app's binding adapters for its own views (missing from the tree; the bindings call them):
// each hands the bound value to the view's own state.
public final class BindingAdapters {

    private BindingAdapters() {
    }

    public static void setLoading(CommonLoadingView view, boolean loading) {
        view.getLoading().setValue(loading);
    }

    public static void setButtonEnabled(CommonButtonView view, boolean enabled) {
        view.setEnabled(enabled);
        // through the view's own state, which its observer applies to the binding's colours
        view.getVisible().setValue(enabled);
    }

    public static void setInputText(CommonInputText view, String text) {
        view.setText(text != null ? text : "");
    }

    public static void setToolbarTitle(CommonToolbar view, String title) {
        view.setTitle(title != null ? title : "");
    }
}
