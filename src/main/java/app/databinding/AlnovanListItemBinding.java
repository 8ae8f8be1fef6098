/*
 * Binds one list row's root, title, time and unread badge views, either from an existing row view
 * or by inflating a new one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import jp.co.dradano.app.brarilix.android.R;

// View binding of view_alnovan_list_item (missing from the tree): one notification message in the list.
public final class AlnovanListItemBinding {
    public final ConstraintLayout root;
    public final TextView titleView;
    public final TextView timeView;
    public final View unreadBadge;

    public AlnovanListItemBinding(ConstraintLayout root, TextView titleView, TextView timeView, View unreadBadge) {
        this.root = root;
        this.titleView = titleView;
        this.timeView = timeView;
        this.unreadBadge = unreadBadge;
    }

    public static AlnovanListItemBinding bind(View rootView) {
        // findChildViewById searches the row's children by id and yields null when a view is
        // absent, so each field may be null; the root cast assumes a ConstraintLayout.
        return new AlnovanListItemBinding((ConstraintLayout) rootView, ViewBindings.findChildViewById(rootView, R.id.title_view),
                ViewBindings.findChildViewById(rootView, R.id.time_view), ViewBindings.findChildViewById(rootView, R.id.unread_badge));
    }

    public static AlnovanListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates the row unattached and adds it to the parent only when asked, so the parent
        // must be non-null in that case.
        View root = inflater.inflate(R.layout.view_alnovan_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
