/*
 * Renders a barcode into the card screen's leading icon, sized to that view. With COMPLEX_UNIT_PX
 * the conversion returns the pixel value unchanged, so a 300x120 px view asks for a 300x120
 * bitmap. Before layout the view reports 0 and the request becomes 0x0.
 */
package brirevik

import android.util.Size
import android.util.TypedValue
import android.view.View
import app.model.Barcode
import com.bumptech.glide.Glide
import kotlin.math.ceil

class BarcodeImageLambda(val fragment: CardOptionFragment) : (Barcode?) -> Unit {
    override fun invoke(barcode: Barcode?) {
        val display = fragment.requireContext().resources.displayMetrics
        val target = fragment.binding.barcodeBinding.leadingIcon

        val barcodeWidth = target.width
        val barcodeHeight = target.height
        val targetSize = Size(
            ceil(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, barcodeWidth.toFloat(), display)
            ).toInt(),
            ceil(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, barcodeHeight.toFloat(), display)
            ).toInt()
        )

        // Throws if the observed barcode is null; the second render argument is passed through as
        // given.
        val codeBitmap = barcode!!.render(targetSize, 0)

        // A null bitmap hides the icon instead of leaving an old image visible.
        if (codeBitmap != null) {
            target.visibility = View.VISIBLE
            Glide.with(fragment.requireContext())
                .load(codeBitmap)
                .centerInside()
                .into(fragment.binding.barcodeBinding.leadingIcon)
        } else target.visibility = View.GONE
    }
}
