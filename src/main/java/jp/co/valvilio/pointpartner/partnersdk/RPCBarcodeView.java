/*
 * Draws mBarcodeText as a Code 128 barcode on every onDraw. It encodes at the view's height with
 * no margin, then stretches the bitmap to the view's full size. A null text, or contents the
 * writer rejects, leave the view blank.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.EnumMap;
import java.util.Map;

/**
 * A custom view that displays the barcode.
 */
public class RPCBarcodeView extends View {
  /**
   * Read on each draw; null draws nothing.
   */
  public String mBarcodeText;

  public RPCBarcodeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    String contents = mBarcodeText;
    int height = this.getHeight();

    Bitmap bitmap = null;
    if (contents != null) {
      // Determine a suitable encoding for the input contents
      Map<EncodeHintType, Object> encodingHints = new EnumMap<>(EncodeHintType.class);
      String encoding = null;
      for (int i = 0, length = contents.length(); i < length; i++) {
        // Any character above 0xFF needs the UTF-8 charset hint; text within Latin-1 uses the
        // writer's default.
        if (contents.charAt(i) > 0xFF) {
          encoding = "UTF-8";
          break;
        }
      }
      if (encoding != null) {
        encodingHints.put(EncodeHintType.CHARACTER_SET, encoding);
      }

      // No margin around the barcode
      encodingHints.put(EncodeHintType.MARGIN, 0);
      BitMatrix matrix = null;
      try {
        // A width of 0 lets the writer use the barcode's own width instead of padding it to a
        // requested size.
        matrix = new Code128Writer().encode(contents, BarcodeFormat.CODE_128, 0, height, encodingHints);
      } catch (IllegalArgumentException iae) {
        // The contents cannot be encoded, so nothing is drawn
      }
      if (matrix != null) {
        int rawWidth = matrix.getWidth();
        int rawHeight = matrix.getHeight();

        int[] rawPixels = new int[rawWidth * rawHeight];
        for (int y = 0; y < rawHeight; y++) {
          int offset = y * rawWidth;
          for (int x = 0; x < rawWidth; x++) {
            // Fills a row-major ARGB array in which set cells become black bars and unset cells
            // white gaps.
            rawPixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
          }
        }

        Bitmap rawBitmap = Bitmap.createBitmap(rawWidth, rawHeight, Bitmap.Config.ARGB_8888);
        rawBitmap.setPixels(rawPixels, 0, rawWidth, 0, 0, rawWidth, rawHeight);
        bitmap = rawBitmap;
      }
    }
    if (bitmap != null) {
      // Stretch the bitmap to fill the view
      Bitmap scaled = Bitmap.createScaledBitmap(bitmap, this.getWidth(), this.getHeight(), false);
      canvas.drawBitmap(scaled, 0, 0, null);
    }
  }
}
