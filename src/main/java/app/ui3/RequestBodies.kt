// okhttp3.RequestBody.create(String, MediaType) under the names that the call bodies use: the
// shrinker's S2_2.a and the readable JsonParser.toRequestBody.
package app.ui3

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object S2_2 {
    @JvmStatic
    fun a(text: String, mediaType: MediaType?): RequestBody = text.toRequestBody(mediaType)
}

object JsonParser {
    @JvmStatic
    fun toRequestBody(text: String, mediaType: MediaType?): RequestBody = text.toRequestBody(mediaType)
}
