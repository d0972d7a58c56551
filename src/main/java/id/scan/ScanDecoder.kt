/*
 * Reads a still Bitmap with zxing's MultiFormatReader, limited to six formats and in try-harder
 * mode. It passes the text, any raw byte segment and a linear flag to IdParser.parseAll, and
 * returns null when zxing finds nothing.
 */
package id.scan

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.ResultMetadataType
import com.google.zxing.common.HybridBinarizer

/** A still photo read with zxing's own decoder (harder, slower) after the scanner found nothing. */
object ScanDecoder {
    /**
     * Listing POSSIBLE_FORMATS stops the reader from trying other symbologies, and TRY_HARDER
     * trades speed for a more thorough search.
     */
    private val hints = mapOf(
        DecodeHintType.POSSIBLE_FORMATS to listOf(
            BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC,
        ),
        DecodeHintType.TRY_HARDER to true,
    )

    @JvmStatic
    fun decode(bitmap: Bitmap): ScanResult? {
        // One ARGB int per pixel, row by row, as RGBLuminanceSource expects; a 640x480 bitmap
        // gives 307200 entries.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val result = try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))), hints)
        } catch (e: ReaderException) {
            return null
        }
        // The first byte segment, when zxing reports one, holds the code's raw bytes beside its
        // decoded text; otherwise this is null.
        val bytes = (result.resultMetadata?.get(ResultMetadataType.BYTE_SEGMENTS) as? List<*>)?.firstOrNull() as? ByteArray
        // Only CODE_128 and CODE_39 count as linear here.
        val linear = result.barcodeFormat == BarcodeFormat.CODE_128 || result.barcodeFormat == BarcodeFormat.CODE_39
        return IdParser.parseAll(result.text, bytes, linear)
    }
}
