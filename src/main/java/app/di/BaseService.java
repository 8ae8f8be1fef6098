/*
 * Declares no members of its own. It joins Hilt's FragmentComponent and the fragment view model
 * factory entry point with the app's fragment injector interfaces, several of which share the
 * simple name FragmentInjector and are therefore written package-qualified.
 */
package app.di;

import app.splash.agreement.AgreementInjector;
import app.tutorial.ui.TutorialFragmentInjector;
import app.ui.ComponentInjector;
import app.ui.home.FragmentInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import injection.fragment.Injectable;

public abstract class BaseService
        implements DefaultViewModelFactories.FragmentEntryPoint,
GeneratedComponent,
	FragmentComponent,
	ComponentInjector,
	FragmentInjector,
	AgreementInjector,
	TutorialFragmentInjector,
	app.base.FragmentInjector,
	hilt.fragment.FragmentInjector,
	brirevik.FragmentInjector,
	Injectable {
}
