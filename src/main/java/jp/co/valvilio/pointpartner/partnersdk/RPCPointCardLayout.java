/*
 * Inflates its own point card layout and caps its measured width at an optional styled maximum.
 * Taps go to its listener: refresh starts a new barcode request on the BarcodeFragment, and the
 * warning opens the points-not-usable dialog. Both handlers cast the listener to BarcodeFragment,
 * and with no listener set, taps do nothing.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.barcode.BarcodeService;

/**
 * A custom view class to display a user's point card.
 */
public class RPCPointCardLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Has no methods; onClick casts the listener to BarcodeFragment to reach its state.
     */
    public interface PointCardListener {
    }
    public PointCardListener listener;
    /**
     * Pixel cap read from rpcsdk_maxWidth; the default of 0 means no cap.
     */
    public final int maxWidth;
    public TextView barcodeNumberView;
    public RPCBarcodeView barcodeView;
    public final View warningView;

    @SuppressWarnings("WeakerAccess") // Used through LayoutInflator
    public RPCPointCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.RPCSDKBoundedBarcodeView);
        this.maxWidth = attributes.getDimensionPixelSize(
                R.styleable.RPCSDKBoundedBarcodeView_rpcsdk_maxWidth,
                0
        );
        // Recycled right after reading, since TypedArray instances are pooled.
        attributes.recycle();

        LayoutInflater.from(context).inflate(R.layout.rpcsdk_pointcard_layout, this, true);

        this.barcodeView = (RPCBarcodeView) findViewById(R.id.rpdsdk_barcode_image);
        this.barcodeNumberView = (TextView) findViewById(R.id.barcode_number);
        findViewById(R.id.rpcsdk_pointcard_refresh).setOnClickListener(this);
        warningView = findViewById(R.id.rpcsdk_barcode_point_card_warning);
        warningView.setOnClickListener(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With a maxWidth of 400 and an offered width of 1080, the spec becomes 400 with the
        // parent's mode; an offered width of 300 is left unchanged.
        if (this.maxWidth > 0 && this.maxWidth < width) {
            int widthSize = maxWidth;
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rpcsdk_pointcard_refresh) {
            if (this.listener != null) {
                BarcodeFragment fragment = (BarcodeFragment) this.listener;

                // A state of -1 selects the compatibility cache's own fetch, and any other state
                // requests from the barcode cache; either way the returned request is stored on
                // the fragment.
                if (BarcodeService.instance.getCompatibilityCache().getState() != -1) {
                    fragment.barcodeRequest = BarcodeService.instance.getBarcodeCache().requestBarcode(fragment);
                } else {
                    fragment.barcodeRequest = BarcodeService.instance.getCompatibilityCache().fetch(fragment);
                }

                // updateView runs before refreshRequested is set, so it still sees the flag's
                // previous value.
                fragment.updateView();

                fragment.refreshRequested = true;
            }
        } else if (viewId == R.id.rpcsdk_barcode_point_card_warning) {
            if (this.listener != null) {
                BarcodeFragment fragment = (BarcodeFragment)this.listener;
                fragment.showPointsNotUsableDialog(false);
            }
        }
    }
}
