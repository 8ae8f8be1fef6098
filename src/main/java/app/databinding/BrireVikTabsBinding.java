/*
 * Holds the views of the inflated main activity layout, a root ConstraintLayout with a bottom tab
 * bar and a ViewPager2, so callers reach them as fields instead of searching by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.view.KohnanTabLayout;

public final class BrireVikTabsBinding {
    public final ConstraintLayout root;
    public final KohnanTabLayout bottomTabs;
    public final ViewPager2 tabViewPager;

    public BrireVikTabsBinding(final ConstraintLayout root, final KohnanTabLayout bottomTabs, final ViewPager2 tabViewPager) {
        this.root = root;
        this.bottomTabs = bottomTabs;
        this.tabViewPager = tabViewPager;
    }

    public static BrireVikTabsBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // findChildViewById returns null for an id missing from the layout, and its generic result
        // takes each parameter's type, so a view of the wrong class fails here with
        // ClassCastException.
        return new BrireVikTabsBinding((ConstraintLayout) root, ViewBindings.findChildViewById(root, R.id.bottom_tabs),
                ViewBindings.findChildViewById(root, R.id.tab_view_pager));
    }
}
