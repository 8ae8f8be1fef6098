/*
 * Declares the abstract binding for a layout holding a web view, a toolbar container, an icon,
 * title and subtitle text views, a root ConstraintLayout and a back button, with no variables.
 * Only the view references are held here. inflate hands the layout to DataBindingUtil, which
 * returns the concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public abstract class WebViewLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final ImageButton backButton;
    public final AppCompatImageView iconView;

    public final ConstraintLayout rootLayout;

    public final TextView subtitleView;

    public final TextView titleView;

    public final LinearLayoutCompat toolbarLayout;

    public final WebView webView;

    static {
        DEFAULT_VALUE = 0;
    }

    public WebViewLayoutBinding(Object obj, View view, WebView webView, LinearLayoutCompat linearLayoutCompat, AppCompatImageView appCompatImageView, TextView textView, ConstraintLayout constraintLayout, ImageButton imageButton, TextView textView2) {
        // Zero local field count: nothing in this layout is observed.
        super(obj, view, 0);
        // Constructor arguments do not follow field declaration order. A subclass must pass the
        // web view, toolbar layout, icon, title, root, back button and subtitle in that order.
        this.webView = webView;
        this.toolbarLayout = linearLayoutCompat;
        this.iconView = appCompatImageView;
        this.titleView = textView;
        this.rootLayout = constraintLayout;
        this.backButton = imageButton;
        this.subtitleView = textView2;
    }

    public static WebViewLayoutBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_alnovan_message, null, false);
    }

    public static WebViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_alnovan_message, root, attachToRoot);
    }
}
