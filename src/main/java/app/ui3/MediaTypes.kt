// The name FacilityApplication uses for OkHttp's MediaType parsing (String.toMediaType()).
package app.ui3

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

object MediaTypes {
    fun parse(value: String): MediaType = value.toMediaType()
}
