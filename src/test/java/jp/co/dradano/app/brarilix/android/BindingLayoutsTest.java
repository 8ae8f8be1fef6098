package jp.co.dradano.app.brarilix.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeTrue;

import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every layout the app's data-binding mapper knows inflates to its binding, with all bound views present. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // MainApplication is not written yet
public class BindingLayoutsTest {

    @Test
    public void everyMappedLayoutInflatesWithItsViews() throws Exception {
        Class<?> mapper;
        try {
            mapper = Class.forName("jp.co.dradano.app.brarilix.android.DataBinderMapperImpl");
        } catch (ClassNotFoundException e) {
            mapper = null;
        }
        assumeTrue("the app's mapper is in the build", mapper != null);
        SparseIntArray layouts = (SparseIntArray) mapper.getField("INTERNAL_LAYOUT_ID_LOOKUP").get(null);
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (int i = 0; i < layouts.size(); i++) {
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layouts.keyAt(i));
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layouts.keyAt(i), null, false);
            assertNotNull(name, binding);
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isFinal(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())
                            && (View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType()))) {
                        field.setAccessible(true);
                        assertNotNull(name + "." + field.getName(), field.get(binding));
                    }
                }
            }
        }
    }
}
