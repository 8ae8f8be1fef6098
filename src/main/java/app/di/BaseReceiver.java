package app.di;

public abstract class BaseReceiver 
	implements t8.a_2.a_3,
		dagger.hilt.android.internal.managers.c_2.a_2,
		y8.a_2,
		ApplicationInjector {
}
