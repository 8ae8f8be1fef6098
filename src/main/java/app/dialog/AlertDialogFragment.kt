/*
 * Shows a simple alert dialog whose content is held in a serializable DialogBuilder. The caller
 * fills a DialogBuilder and calls show() to get a fragment that carries the builder in its
 * arguments, then displays that fragment. onCreateDialog reads the builder back, turns string
 * resource ids into text and builds an AppCompat AlertDialog from it. The dialog is dismissed
 * whenever the fragment pauses.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import java.io.Serializable
import jp.co.dradano.app.brarilix.android.R

class AlertDialogFragment : AppCompatDialogFragment() {
    /**
     * Read from the arguments once, on first use. The cast throws if the fragment was not made by
     * DialogBuilder.show().
     */
    private val builderLazy by lazy { arguments?.getSerializable("BUILDER") as DialogBuilder }

    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = context ?: return AppCompatDialog(requireContext(), theme)

        getBuilder().apply {
            // Literal text wins over a resource id, which is used only when the text is null or
            // blank. For example, title "" with titleRes set shows the resource string.
            if (title.isNullOrBlank()) title = titleRes?.let { ctx.getString(it) }
            if (message.isNullOrBlank()) message = null
            if (positiveText.isNullOrBlank()) positiveText = positiveRes?.let { ctx.getString(it) }
            if (negativeText.isNullOrBlank()) negativeText = negativeRes?.let { ctx.getString(it) }
            // Copies the builder's flag onto the fragment, so cancelable = false also blocks
            // back-press and outside-touch dismissal.
            isCancelable = cancelable
        }

        return AlertDialog.Builder(ctx, R.style.AlertDialogTheme).apply {
            getBuilder().apply {
                if (!title.isNullOrBlank()) setTitle(title)
                if (!message.isNullOrBlank()) setMessage(message)
                if (!positiveText.isNullOrBlank()) {
                    // A button appears only when its text resolved to non-blank. With no listener,
                    // the button just dismisses the dialog.
                    setPositiveButton(positiveText, positiveListener?.let { DialogInterface.OnClickListener(it) })
                }
                if (!negativeText.isNullOrBlank()) {
                    setNegativeButton(negativeText, negativeListener?.let { DialogInterface.OnClickListener(it) })
                }
            }
        }.create()
    }

    fun getBuilder(): DialogBuilder {
        return builderLazy
    }

    class DialogBuilder : Serializable {
        var title: String? = null
        var message: String? = null
        var titleRes: Int? = null
        var positiveText: String? = null
        var positiveRes: Int? = null
        var negativeText: String? = null
        var negativeRes: Int? = null
        var positiveListener: ((DialogInterface, Int) -> Unit)? = null
        var negativeListener: ((DialogInterface, Int) -> Unit)? = null
        var cancelable: Boolean = true

        fun setTitle(@StringRes title: Int): DialogBuilder {
            this.titleRes = title
            return this
        }

        fun setPositiveButton(@StringRes positive: Int, callback: ((DialogInterface, Int) -> Unit)?): DialogBuilder {
            this.positiveRes = positive
            this.positiveListener = callback
            return this
        }

        fun show(): AlertDialogFragment {
            return AlertDialogFragment().apply {
                val args = Bundle()
                args.putSerializable("BUILDER", this@DialogBuilder)
                arguments = args
            }
        }

        companion object {
            /**
             * Adds a cancel button with no listener, so pressing it only closes the dialog.
             * Returns the same builder.
             */
            fun withCancelButton(b: DialogBuilder): DialogBuilder {
                b.negativeRes = R.string.common_cancel
                b.negativeListener = null
                return b
            }
        }
    }

    companion object
}
