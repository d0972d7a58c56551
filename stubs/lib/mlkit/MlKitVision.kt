/*
 * Stand-in for Google ML Kit's on-device vision (barcode scanning and Latin text recognition),
 * which has no JVM build: the barcode scanner hands the work on to zxing (the formats asked for,
 * every barcode the picture holds); text recognition has no engine here and reads no text.
 * Results come as Play services tasks, as ML Kit's do. Only the members the app calls.
 */
package com.google.mlkit.vision.barcode.common

class Barcode(
    val rawValue: String?,
    val rawBytes: ByteArray?,
    val format: Int,
    val boundingBox: android.graphics.Rect?,
) {
    companion object {
        const val FORMAT_UNKNOWN = -1
        const val FORMAT_CODE_128 = 1
        const val FORMAT_CODE_39 = 2
        const val FORMAT_CODE_93 = 4
        const val FORMAT_CODABAR = 8
        const val FORMAT_DATA_MATRIX = 16
        const val FORMAT_EAN_13 = 32
        const val FORMAT_EAN_8 = 64
        const val FORMAT_ITF = 128
        const val FORMAT_QR_CODE = 256
        const val FORMAT_UPC_A = 512
        const val FORMAT_UPC_E = 1024
        const val FORMAT_PDF417 = 2048
        const val FORMAT_AZTEC = 4096
    }
}
