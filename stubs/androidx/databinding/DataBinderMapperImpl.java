// Stand-in for the data-binding compiler's generated run-time androidx.databinding.DataBinderMapperImpl
// (not served): DataBindingUtil loads it, and it hands on to the app's mapper
// jp.co.dradano.app.brarilix.android.DataBinderMapperImpl (loaded by name, as for a feature module's mapper:
// addMapper takes the package and appends ".DataBinderMapperImpl").
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("jp.co.dradano.app.brarilix.android");
    }
}
