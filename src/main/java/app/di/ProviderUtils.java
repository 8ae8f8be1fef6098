package app.di;

import androidx.lifecycle.r_2;

import inject.Provider;
import scope.CachingProvider;

public final class ProviderUtils {

    public static r_2 createLiveData(String value) {
        r_2 data = new r_2<>();
        data.j(value);
        return data;
    }


    public static String concat(String param1, String param2, String param3) {
        return param1 + param2 + param3;
    }

    public static long toLongId(int id) {
        long ret;
        switch (id) {
            case 1:
                ret = 0;
                break;
            case 2:
                ret = 1;
                break;
            case 3:
                ret = 2;
                break;
            case 4:
                ret = 3;
                break;
            case 5:
                ret = 4;
                break;
            default:
                throw null;
        }
        return ret;
    }

    public static Provider createProvider(final SingletonComponentImpl singletonComponent,
                                          final int switchId) {
        return CachingProvider.wrap(new SingletonComponentImpl.SwitchingProvider<>(singletonComponent, switchId));
    }

}
