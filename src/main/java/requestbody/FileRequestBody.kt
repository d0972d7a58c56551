// okhttp3's file request body (File.asRequestBody) under the readable name that the SDK's chunk
// uploader uses.
package requestbody

import java.io.File
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

fun FileRequestBody(file: File): RequestBody = file.asRequestBody(null)
