/*
 * Abstract binding for the tutorial layout that exposes a next button, a TabLayout, a content
 * ConstraintLayout and a ViewPager, plus a TutorialViewModel slot that a subclass fills through
 * setViewModel. Both inflate helpers call DataBindingUtil with R.layout.fragment_tutorial, which
 * returns the concrete binding mapped to that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;

public abstract class TutorialBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;

    public TutorialViewModel viewModel;
    public final CommonButtonView nextButton;
    public final TabLayout tabLayout;
    public final ConstraintLayout contentLayout;
    public final ViewPager viewPager;

    public TutorialBinding(Object _bindingComponent, View root, CommonButtonView nextButton, TabLayout tabLayout, ConstraintLayout contentLayout, ViewPager viewPager) {
        // One local observable slot is reserved; TutorialFragmentBinding uses slot 0 for the view
        // model's adapter LiveData.
        super(_bindingComponent, root, 1);
        this.nextButton = nextButton;
        this.tabLayout = tabLayout;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(TutorialViewModel model);

    public static TutorialBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated root is left detached, and the
        // caller must add it to a view group.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tutorial, null, false);
    }

    public static TutorialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root immediately.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tutorial, root, attachToRoot);
    }
}
