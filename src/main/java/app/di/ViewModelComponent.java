/*
 * Abstract base that joins Hilt's view model entry point and component interfaces, and
 * HiltViewModelFactory supplies getHiltViewModelMap.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponent
		implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, 
		dagger.hilt.android.components.ViewModelComponent,
		GeneratedComponent {
}
