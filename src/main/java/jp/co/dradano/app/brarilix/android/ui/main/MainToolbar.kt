/*
 * Custom toolbar that inflates its own layout into itself when constructed and keeps a ViewRefs
 * binding to it. Callers swap the notification icon and set cart and notification click handlers
 * only through its methods.
 */
package jp.co.dradano.app.brarilix.android.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.databinding.ViewRefs
import jp.co.dradano.app.brarilix.android.R

class MainToolbar(
    context: Context,
    attrs: AttributeSet?
): Toolbar(context, attrs){
    private var _binding: ViewRefs? = null
    private val binding: ViewRefs
        get() = checkNotNull(_binding)

    init {
        // Inflated with attachToRoot false and then added by addView, so the inflated root is
        // returned for ViewRefs.bind.
        val view = LayoutInflater.from(context).inflate(R.layout.toolbar_main, this, false)
        addView(view)
        _binding = ViewRefs.bind(view)
    }

    fun setNotificationStatus(isInvisible: Boolean) {
        // A true argument picks the badge drawable and false picks the plain one.
        val icon = when {
            isInvisible -> {
                R.drawable.btn_notification_badge
            }
            else -> {
                R.drawable.btn_notification
            }
        }
        binding.notificationIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
    }

    fun setOnClickCartListener(listener: View.OnClickListener) {
        binding.cartButton.setOnClickListener(listener)
    }

    fun setOnClickNotificationListener(listener: View.OnClickListener) {
        binding.notificationButton.setOnClickListener(listener)
    }
}
