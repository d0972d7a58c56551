// Stand-in for ML Kit's barcode scanner (see MlKitVision.kt): zxing reads the picture.
package com.google.mlkit.vision.barcode

import android.graphics.Bitmap
import android.graphics.Matrix
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ResultMetadataType
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import com.google.zxing.MultiFormatReader
import java.io.Closeable

class BarcodeScannerOptions private constructor(val formats: Int) {
    class Builder {
        private var formats = 0

        fun setBarcodeFormats(format: Int, vararg more: Int) = apply { formats = more.fold(format) { all, f -> all or f } }

        fun build() = BarcodeScannerOptions(formats)
    }
}

interface BarcodeScanner : Closeable {
    fun process(image: InputImage): Task<List<Barcode>>
}

object BarcodeScanning {
    private val formats = mapOf(
        Barcode.FORMAT_CODE_128 to BarcodeFormat.CODE_128, Barcode.FORMAT_CODE_39 to BarcodeFormat.CODE_39,
        Barcode.FORMAT_CODE_93 to BarcodeFormat.CODE_93, Barcode.FORMAT_CODABAR to BarcodeFormat.CODABAR,
        Barcode.FORMAT_DATA_MATRIX to BarcodeFormat.DATA_MATRIX, Barcode.FORMAT_EAN_13 to BarcodeFormat.EAN_13,
        Barcode.FORMAT_EAN_8 to BarcodeFormat.EAN_8, Barcode.FORMAT_ITF to BarcodeFormat.ITF,
        Barcode.FORMAT_QR_CODE to BarcodeFormat.QR_CODE, Barcode.FORMAT_UPC_A to BarcodeFormat.UPC_A,
        Barcode.FORMAT_UPC_E to BarcodeFormat.UPC_E, Barcode.FORMAT_PDF417 to BarcodeFormat.PDF_417,
        Barcode.FORMAT_AZTEC to BarcodeFormat.AZTEC,
    )

    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = object : BarcodeScanner {
        private val wanted = formats.filterKeys { options.formats and it != 0 }
        private val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to wanted.values.toList(), DecodeHintType.TRY_HARDER to true)

        // The task is returned already complete and decoding runs on the calling thread, whereas
        // ML Kit's scanner works in the background and completes the task later.
        override fun process(image: InputImage): Task<List<Barcode>> = Tasks.forResult(read(upright(image)))

        private fun read(bitmap: Bitmap): List<Barcode> {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val picture = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
            val results = try {
                GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(picture, hints).toList()
            } catch (e: com.google.zxing.NotFoundException) {
                emptyList()
            }
            return results.map { result ->
                val bytes = (result.resultMetadata?.get(ResultMetadataType.BYTE_SEGMENTS) as? List<*>)?.firstOrNull() as? ByteArray
                val points = result.resultPoints.orEmpty().filterNotNull()
                val box = if (points.isEmpty()) null else android.graphics.Rect(
                    points.minOf { it.x }.toInt(), points.minOf { it.y }.toInt(), points.maxOf { it.x }.toInt(), points.maxOf { it.y }.toInt(),
                )
                val format = wanted.entries.firstOrNull { it.value == result.barcodeFormat }?.key ?: Barcode.FORMAT_UNKNOWN
                Barcode(result.text, bytes ?: result.rawBytes, format, box)
            }
        }

        private fun upright(image: InputImage): Bitmap = if (image.rotationDegrees == 0) image.bitmap else
            Bitmap.createBitmap(image.bitmap, 0, 0, image.bitmap.width, image.bitmap.height, Matrix().apply { postRotate(image.rotationDegrees.toFloat()) }, true)

        // Closing releases nothing here, whereas ML Kit's close frees the detector's resources.
        override fun close() = Unit
    }
}
