/*
 * Injection entry point that takes a MyStoreSettingsFragment, called through the generated
 * fragment component.
 */
package hilt.fragment;

import jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsFragment;

public interface FragmentInjector {

    void inject(MyStoreSettingsFragment fragment);
}
