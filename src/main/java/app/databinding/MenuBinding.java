/*
 * Declares the menu fragment's binding: four RecyclerView references, one for each list section,
 * and a MenuViewModel slot that concrete subclasses set through setViewModel. The static inflate
 * helpers hand the layout id to DataBindingUtil, which builds the matching concrete binding.
 * MenuListBinding is that concrete form here and observes the view model's loading LiveData in its
 * single field slot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.MenuViewModel;

public abstract class MenuBinding extends ViewDataBinding {

    public static final int ZERO;
    /**
     * Written by the subclass's setViewModel and read on each binding pass; it may be null.
     */
    public MenuViewModel mViewModel;
    @NonNull
    public final RecyclerView guidanceRecycler;
    @NonNull
    public final RecyclerView miscRecycler;
    @NonNull
    public final RecyclerView myAccountRecycler;
    @NonNull
    public final RecyclerView preferenceRecycler;

    static {
        ZERO = 0;
    }

    public MenuBinding(Object _bindingComponent, View _root
        , RecyclerView guidanceRecycler, RecyclerView miscRecycler, RecyclerView myAccountRecycler,
                RecyclerView preferenceRecycler) {
        // One slot, matching the single LiveData that the subclass observes.
        super(_bindingComponent, _root, 1);
        this.guidanceRecycler = guidanceRecycler;
        this.miscRecycler = miscRecycler;
        this.myAccountRecycler = myAccountRecycler;
        this.preferenceRecycler = preferenceRecycler;
    }

    public abstract void setViewModel(@Nullable MenuViewModel viewModel);

    public static MenuBinding inflate(LayoutInflater inflater) {
        // The returned binding's root is detached because no parent is given.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_menu, null, false);
    }

    public static MenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_menu, root, attachToRoot);
    }
}
