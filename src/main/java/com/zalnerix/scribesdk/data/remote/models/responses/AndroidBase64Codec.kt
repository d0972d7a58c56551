/*
 * Adapts android.util.Base64 to Base64Codec, decoding with DEFAULT flags and encoding UTF-8 text
 * as one NO_WRAP line.
 */
package com.zalnerix.scribesdk.data.remote.models.responses

internal object AndroidBase64Codec : Base64Codec {
    override fun decode(base64: String): ByteArray? =
        try {
            android.util.Base64.decode(base64, android.util.Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            // Malformed Base64 input yields null rather than an exception.
            null
        }

    override fun encode(text: String): String =
        android.util.Base64.encodeToString(
            text.toByteArray(Charsets.UTF_8),
            android.util.Base64.NO_WRAP,
        )
}
