package app.di;

public abstract class BaseFragment
        implements s8.a_2,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        y8.a_2 {
}
