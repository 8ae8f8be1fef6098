/*
 * View binding whose root is the layout's FragmentContainerView itself, so getRoot is the only
 * view it exposes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import jp.co.dradano.app.brarilix.android.R;

/** View binding of activity_my_store_settings: the activity hosts the my-store fragment. */
public final class ActivityMyStoreSettingsBinding implements ViewBinding {
    private final FragmentContainerView rootView;

    private ActivityMyStoreSettingsBinding(FragmentContainerView rootView) {
        this.rootView = rootView;
    }

    @Override
    public FragmentContainerView getRoot() {
        return rootView;
    }

    public static ActivityMyStoreSettingsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller places the root, and the cast fails
        // if the layout's root element is not a FragmentContainerView.
        View root = inflater.inflate(R.layout.activity_my_store_settings, null, false);
        return new ActivityMyStoreSettingsBinding((FragmentContainerView) root);
    }
}
