/*
 * Shows a screen whose content comes wholly from its layout. The binding is inflated lazily when
 * onCreate first uses it.
 */
package jp.co.dradano.app.brarilix.android.ui.main.home.mystoresettings

import android.os.Bundle
import app.databinding.ActivityMyStoreSettingsBinding
import app.hilt.activity.InjectableActivity

class MyStoreSettingsActivity : InjectableActivity() {
    private val binding by lazy { ActivityMyStoreSettingsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
