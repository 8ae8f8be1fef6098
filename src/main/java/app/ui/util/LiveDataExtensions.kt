/*
 * LiveData observe helpers that wrap a lambda in ObserverWrapper and drop values: repeats of the
 * previous value, or nulls.
 */
package app.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, observer: (T) -> Unit) {
    // This starts as null, so a first value of null is never delivered.
    var prev: T? = null
    val wrapper: (T) -> Unit = { value ->
        if (value != prev) {
            observer.invoke(value)
        }

        prev = value
    }

    observe(owner, ObserverWrapper(wrapper))
}

fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, ObserverWrapper { value ->
        if (value != null) {
            observer.invoke(value)
        }
    })
}
