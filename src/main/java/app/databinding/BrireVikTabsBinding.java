package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import jp.co.dradano.app.brarilix.android.ui.view.KohnanTabLayout;

public final class BrireVikTabsBinding {
    public final ConstraintLayout root;
    public final KohnanTabLayout tabLayout;
    public final ViewPager2 pager;

    public BrireVikTabsBinding(final ConstraintLayout root, final KohnanTabLayout tabLayout, final ViewPager2 pager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }
}
