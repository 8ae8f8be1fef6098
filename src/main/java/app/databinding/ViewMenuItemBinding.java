/*
 * Holds the views of a menu row: the root cast to ConstraintLayout, plus a label, an icon, a sub
 * text and a toggle switch looked up by id.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import jp.co.dradano.app.brarilix.android.R;

// View binding of view_menu_item (missing from the tree): one row of the Menu tab.
public final class ViewMenuItemBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView label;
    public final AppCompatImageView icon;
    public final AppCompatTextView subText;
    public final SwitchCompat toggleSwitch;

    public ViewMenuItemBinding(ConstraintLayout root, AppCompatTextView label, AppCompatImageView icon, AppCompatTextView subText, SwitchCompat toggleSwitch) {
        this.root = root;
        this.label = label;
        this.icon = icon;
        this.subText = subText;
        this.toggleSwitch = toggleSwitch;
    }

    public static ViewMenuItemBinding bind(View rootView) {
        // findChildViewById searches the views under rootView, not rootView itself, and returns
        // null when an id is absent; nothing here checks the results, so a missing view leaves its
        // field null. rootView must be a ConstraintLayout or the cast throws.
        return new ViewMenuItemBinding((ConstraintLayout) rootView, ViewBindings.findChildViewById(rootView, R.id.label),
                ViewBindings.findChildViewById(rootView, R.id.icon), ViewBindings.findChildViewById(rootView, R.id.sub_text),
                ViewBindings.findChildViewById(rootView, R.id.toggle_switch));
    }
}
