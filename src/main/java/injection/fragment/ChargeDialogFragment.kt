/*
 * Shows a full-screen dialog with an enlarged barcode, a close button and an animated mascot.
 * onCreateDialog logs an analytics event, inflates the layout, looks up the three child views and
 * wraps them in a binding. It then sizes the dialog window and wires the close and barcode clicks.
 * Finally it renders the barcode at a fixed physical size and hands it to Glide. The binding
 * exists only between onCreateDialog and onDestroyView.
 */
package injection.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Size
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.FragmentEnlargedBarcodeBinding
import app.event.AnalyticsEvent
import app.ui.util.sendEventFromFragment
import app.ui.util.setBrightnessOverride
import app.model.Barcode
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import jp.co.dradano.app.brarilix.android.R
import kotlin.math.ceil

class ChargeDialogFragment(
    private val barcodeRenderer: Barcode
) : HiltFragment() {

    /**
     * Backing field for the binding; it is non-null only from onCreateDialog until onDestroyView
     * clears it.
     */
    private var _viewBinding: FragmentEnlargedBarcodeBinding? = null
    /**
     * Throws IllegalStateException when read while the backing field is null, that is, before the
     * dialog is built or after the view is destroyed.
     */
    private val viewBinding get() = checkNotNull(_viewBinding)

    companion object {
        // Exposes TAG as a static field, so Java callers can use it as the tag when showing this
        // fragment.
        @JvmField
        val TAG: String? = ChargeDialogFragment::class.java.simpleName
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding here lets the views of a destroyed dialog be garbage collected even
        // while the fragment instance lives on.
        _viewBinding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The event is sent on every call, so it fires again whenever the dialog is rebuilt.
        sendEventFromFragment(AnalyticsEvent.BRIREVIK_BARCODE_SCREEN)
        val dialog = Dialog(requireActivity())
        // Inflated with no parent, so the dialog supplies its own layout params through
        // setContentView.
        val rootView = layoutInflater.inflate(
            R.layout.fragment_enlarged_barcode,
            null,
            false
        )
        // The root of fragment_enlarged_barcode must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val layout = rootView as ConstraintLayout
        // Each required child is looked up under the root; a missing one throws
        // NullPointerException carrying its resource name.
        val barcodeView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.barcode_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.barcode_view)
            )
        val closeButton = ViewBindings.findChildViewById<AppCompatImageButton>(rootView, R.id.close_button)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.close_button)
            )
        val mascotView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.mascot_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.mascot_view)
            )
        _viewBinding = FragmentEnlargedBarcodeBinding(layout, barcodeView, closeButton, mascotView)
        dialog.setContentView(viewBinding.root)
        // A transparent window background with MATCH_PARENT in both directions lets the layout
        // cover the whole screen, without the default dialog frame.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // Lets back press and outside touches dismiss the dialog.
        isCancelable = true
        viewBinding.closeButton.setOnClickListener { dialog.dismiss() }
        // Barcode image size: 85 mm x 15 mm
        val size = Size(
            ceil(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_MM,
                    85F,
                    resources.displayMetrics
                )
            ).toInt(),
            ceil(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_MM,
                    15F,
                    resources.displayMetrics
                )
            ).toInt()
        )
        // Pixel sizes come from TypedValue.applyDimension in MM units and are then rounded up. For
        // example, at an xdpi of 420, 85 mm is 85 × 420 / 25.4 ≈ 1405.5 px, which becomes 1406,
        // and 15 mm ≈ 248.03 px, which becomes 249. When render returns null, the barcode view
        // stays empty.
        barcodeRenderer.render(size, 1)?.apply {
            Glide.with(requireContext())
                .load(this)
                .centerInside()
                .into(viewBinding.barcodeView)
        }
        // A tap on the barcode turns the screen to full brightness.
        viewBinding.barcodeView.setOnClickListener { requireActivity().setBrightnessOverride(false) }
        Glide.with(requireContext())
            .asGif()
            .load(
                R.drawable.kohtan_animation
            ).centerCrop()
            .into(viewBinding.mascotView)
        return dialog
    }
}
