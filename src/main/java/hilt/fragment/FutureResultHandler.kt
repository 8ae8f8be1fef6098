/*
 * Handles a Future result for the store settings fragment. A success is published to the
 * application-wide alnovanStores holder, and an error is logged with its message.
 */
package hilt.fragment

import android.util.Log

import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsFragment

class FutureResultHandler(val fragment: MyStoreSettingsFragment) : (Future<*>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Future<*>) {
        // The unchecked cast passes the success value on untyped. Any state other than Success or
        // Error, such as Proceeding, does nothing.
        when (result) {
            is Future.Success<*> ->
                (fragment.requireActivity().application as MainApplication).alnovanStores.setValue(
                    result.value as List<Nothing>
                )
            is Future.Error ->
                Log.w(
                    "MyStoreSettingsFragment",
                    "error [${result.error.message}]"
                )
            else -> {
            }
        }
    }
}
