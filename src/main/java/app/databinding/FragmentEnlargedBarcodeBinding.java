/*
 * Holds the enlarged barcode screen's root, barcode image, close button and mascot image as public
 * final fields, all passed to the constructor; nothing here inflates a layout or finds views by
 * id.
 */
package app.databinding;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

// View binding of fragment_enlarged_barcode (missing from the tree): ChargeDialogFragment's enlarged barcode.
public final class FragmentEnlargedBarcodeBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView barcodeView;
    public final AppCompatImageButton closeButton;
    public final AppCompatImageView mascotView;

    public FragmentEnlargedBarcodeBinding(ConstraintLayout root, AppCompatImageView barcodeView, AppCompatImageButton closeButton, AppCompatImageView mascotView) {
        this.root = root;
        this.barcodeView = barcodeView;
        this.closeButton = closeButton;
        this.mascotView = mascotView;
    }
}
