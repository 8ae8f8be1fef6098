/*
 * Inflates every layout id in the data-binding mapper's lookup table and collects each failure
 * into one list. A single run therefore reports all broken layouts at once instead of stopping at
 * the first.
 */
package jp.co.dradano.app.brarilix.android

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Every layout the app's data-binding mapper knows inflates through DataBindingUtil with all bound views present. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BindingLayoutsTest {

    @Test
    fun everyMappedLayoutInflatesWithItsViews() {
        val app = RuntimeEnvironment.getApplication()
        // The app theme is applied so that theme attributes used in the layouts resolve during
        // inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))
        val layouts = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP
        val faults = mutableListOf<String>()
        for (i in 0 until layouts.size()) {
            val name = app.resources.getResourceEntryName(layouts.keyAt(i))
            val binding = try {
                DataBindingUtil.inflate<ViewDataBinding>(inflater, layouts.keyAt(i), null, false)
            } catch (e: Exception) {
                faults += "$name: $e"; continue
            }
            if (binding == null) { faults += "$name: no binding"; continue }
            // Walks from the binding class up to, but not including, ViewDataBinding. It checks
            // each final instance field typed as a View or a nested binding, and a null field
            // means a bound view was missing from the inflated layout.
            generateSequence<Class<*>>(binding.javaClass) { it.superclass }.takeWhile { it != ViewDataBinding::class.java }
                .flatMap { it.declaredFields.asSequence() }
                .filter { Modifier.isFinal(it.modifiers) && !Modifier.isStatic(it.modifiers) }
                .filter { View::class.java.isAssignableFrom(it.type) || ViewDataBinding::class.java.isAssignableFrom(it.type) }
                .forEach { it.isAccessible = true; if (it.get(binding) == null) faults += "$name.${it.name}" }
        }
        assertEquals(emptyList<String>(), faults)
    }
}
