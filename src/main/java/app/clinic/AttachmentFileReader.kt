/*
 * Turns a picked lab attachment into base64 with a MIME type and a fixed filename, on the IO
 * dispatcher. PDFs pass through unchanged. Images are first decoded at a reduced power-of-two
 * sample size and then, if needed, rescaled so the long edge is at most 1600 px and re-encoded as
 * JPEG. Bytes that cannot be decoded as an image are sent as they are.
 */
package app.clinic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads and normalizes lab file attachments. */
class AttachmentFileReader(
    private val context: Context,
    private val uri: Uri,
) {
    /** Normalizes a selected PDF or image into an [EncodedDocument]. */
    suspend fun read(): EncodedDocument = withContext(Dispatchers.IO) {
        val resolver = context.contentResolver
        // A missing type falls back to image/jpeg. Lowercasing makes the PDF check below
        // case-insensitive.
        val mime = resolver.getType(uri)?.lowercase(Locale.ROOT) ?: "image/jpeg"
        // The whole file is read into memory. If no stream can be opened, this throws
        // IllegalStateException to the caller.
        val bytes = resolver.openInputStream(uri)?.use { input -> input.readBytes() }
            ?: error("Could not read selected file")
        if (mime == "application/pdf") {
            return@withContext EncodedDocument(
                base64 = Base64.encodeToString(bytes, Base64.NO_WRAP),
                mimeType = "application/pdf",
                filename = "lab-report.pdf",
            )
        }
        // This pass only reads the image size and allocates no pixels. If decoding fails the size
        // is not positive, and the loop guard keeps inSampleSize at 1.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        val maxDim = 2000
        val largest = maxOf(bounds.outWidth, bounds.outHeight)
        // Smallest power of two that brings the long edge down to maxDim.
        var inSampleSize = 1
        // For example, a long edge of 5000 doubles the sample size to 2 (2500), then to 4 (1250),
        // and stops there.
        while (largest > 0 && largest / inSampleSize > maxDim) inSampleSize *= 2
        var bitmap = BitmapFactory.decodeByteArray(
            bytes,
            0,
            bytes.size,
            BitmapFactory.Options().apply { this.inSampleSize = inSampleSize },
        ) ?: return@withContext EncodedDocument(
            base64 = Base64.encodeToString(bytes, Base64.NO_WRAP),
            mimeType = if (mime.startsWith("image/")) mime else "image/jpeg",
            filename = "lab-report.jpg",
        )
        // max(1, …) keeps the division below from ever dividing by zero.
        val longEdge = max(1, maxOf(bitmap.width, bitmap.height))
        // With 2000 px there is no sampling (2000 is not above 2000), so the scale is 0.8 and the
        // image becomes 1600 px. With 1250 px the scale is 1, and resizing is skipped.
        val scale = min(1f, 1600f / longEdge)
        if (scale < 0.99f) {
            val scaled = Bitmap.createScaledBitmap(
                bitmap,
                maxOf(1, (bitmap.width * scale).toInt()),
                maxOf(1, (bitmap.height * scale).toInt()),
                true,
            )
            // The first decode is freed once its scaled copy exists. Later code uses only the
            // copy.
            bitmap.recycle()
            bitmap = scaled
        }
        val out = ByteArrayOutputStream()
        // The output is always JPEG at quality 85, so PNG inputs are also returned as image/jpeg.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
        bitmap.recycle()
        EncodedDocument(
            base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP),
            mimeType = "image/jpeg",
            filename = "lab-report.jpg",
        )
    }
}
