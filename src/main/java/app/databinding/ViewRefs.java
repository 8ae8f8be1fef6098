/*
 * Holds direct references to the header's notification icon, cart button and notification button
 * plus its root, looked up once by id in bind so callers need not repeat the lookups. It uses
 * plain view lookup, with no variables, dirty flags or rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import jp.co.dradano.app.brarilix.android.R;

public final class ViewRefs {

    @NonNull
    public final AppCompatImageView notificationIcon;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView cartButton;
    @NonNull
    public final FrameLayout notificationButton;

    public ViewRefs(@NonNull AppCompatImageView notificationIcon, @NonNull ConstraintLayout root,
                    @NonNull AppCompatImageView cartButton, @NonNull FrameLayout notificationButton) {
        this.notificationIcon = notificationIcon;
        this.root = root;
        this.cartButton = cartButton;
        this.notificationButton = notificationButton;
    }

    @NonNull
    public static ViewRefs bind(@NonNull View rootView) {
        // rootView must be a ConstraintLayout, or the cast throws ClassCastException; each child
        // is searched for by id beneath rootView.
        return new ViewRefs(ViewBindings.findChildViewById(rootView, R.id.notification_icon), (ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.cart_button), ViewBindings.findChildViewById(rootView, R.id.notification_button));
    }
}
