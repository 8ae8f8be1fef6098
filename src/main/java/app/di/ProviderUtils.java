/*
 * Static helpers for the component classes: LiveData holding one value, three-way string joining,
 * a small id remap, and cached switching providers.
 */
package app.di;

import androidx.lifecycle.MutableLiveData;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ProviderUtils {

    public static MutableLiveData<String> createLiveData(String value) {
        MutableLiveData<String> data = new MutableLiveData<>();
        // setValue, unlike postValue, must run on the main thread, so call this helper from there.
        data.setValue(value);
        return data;
    }


    public static String concat(String param1, String param2, String param3) {
        // Java string concatenation turns a null argument into the text null instead of failing.
        return param1 + param2 + param3;
    }

    public static long toLongId(int id) {
        long ret;
        // Ids 1 to 5 shift down by one, e.g. 3 gives 2; any other id ends in a thrown exception.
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
        // DoubleCheck caches the first result, so each index builds its object only once per
        // component.
        return DoubleCheck.provider(new SingletonComponentImpl.SwitchingProvider<>(singletonComponent, switchId));
    }

}
