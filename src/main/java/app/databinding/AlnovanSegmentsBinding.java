/*
 * Holds the binding for the user-segments layout: one WebView reference and a view model slot that
 * subclasses fill through setViewModel. The static inflate helpers pass the layout id to
 * DataBindingUtil, which builds the concrete binding for that layout and returns it typed as this
 * class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.alnovan.custom.AlnovanUserSegmentsViewModel;

public abstract class AlnovanSegmentsBinding extends ViewDataBinding {

    public static final int ZERO;
    public AlnovanUserSegmentsViewModel mViewModel;
    @NonNull
    public final WebView webView;

    static {
        ZERO = 0;
    }

    public AlnovanSegmentsBinding(Object _bindingComponent, View _root,
            WebView webView) {
        // The 1 reserves one observed-field slot, which a concrete subclass can register a
        // LiveData against.
        super(_bindingComponent, _root, 1);
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable AlnovanUserSegmentsViewModel viewModel);

    public static AlnovanSegmentsBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against a container, and the
        // view stays detached.
        return DataBindingUtil.inflate(inflater, R.layout.activity_alnovan_user_segments, null, false);
    }

    public static AlnovanSegmentsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_alnovan_user_segments, root, attachToRoot);
    }
}
