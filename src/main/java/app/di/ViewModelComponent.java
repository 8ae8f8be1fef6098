package app.di;

public abstract class ViewModelComponent
		implements v8.d_2.a_2, 
		y8.a_2 {
}
