/*
 * Turns a card number into a Code 128 barcode bitmap with ZXing, and returns null instead of
 * throwing when the writer refuses the number.
 */
package app.model

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.oned.Code128Writer

/**
 * Payのカード番号（数字のみの文字列）のバーコード
 */
data class Barcode(val cardNumber: String) {

    /**
     * バーコードの画像を作る
     *
     * @param size 画像の大きさ(px)。バーコードの最小の幅より小さいときは最小の幅で作る
     * @param margin バーコードの左右の余白（モジュール数）
     * @return 画像。カード番号がバーコードにできないときはnull
     */
    fun render(size: Size, margin: Int): Bitmap? {
        // The writer returns a bit matrix at least as wide as the symbol plus its margins, so its
        // width can exceed size.width; the bitmap below takes the matrix's size, not the requested
        // one.
        val matrix = try {
            Code128Writer().encode(
                cardNumber, BarcodeFormat.CODE_128, size.width, size.height,
                mapOf(EncodeHintType.MARGIN to margin)
            )
        } catch (e: WriterException) {
            return null
        } catch (e: IllegalArgumentException) {
            // ZXing throws IllegalArgumentException for contents it cannot encode in Code 128.
            return null
        }
        // The pixels are filled row by row: index i maps to column i % width and row i / width.
        // With width 200, index 401 is column 1 of row 2. Set modules become black and the rest
        // white.
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
