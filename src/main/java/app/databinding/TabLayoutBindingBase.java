/*
 * Holds the TabLayout of its layout and offers two ways to inflate that layout through
 * DataBindingUtil, which returns whatever binding class is registered for the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import jp.co.dradano.app.brarilix.android.R;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

// Base of the view_kohnan_tab_layout binding (missing from the tree): the tab layout KohnanTabLayout reads.
public abstract class TabLayoutBindingBase extends ViewDataBinding {
    public final TabLayout tabLayout;

    public TabLayoutBindingBase(Object _bindingComponent, View _root, TabLayout tabLayout) {
        // 0 is the count of observable fields this base tracks.
        super(_bindingComponent, _root, 0);
        this.tabLayout = tabLayout;
    }

    public static TabLayoutBindingBase inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have nothing to resolve against; the
        // second overload lets callers pass one.
        return DataBindingUtil.inflate(inflater, R.layout.view_kohnan_tab_layout, null, false);
    }

    public static TabLayoutBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_kohnan_tab_layout, root, attachToRoot);
    }
}
