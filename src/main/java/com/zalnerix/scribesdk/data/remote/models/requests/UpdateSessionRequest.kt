/*
 * Models a session update as a plain list of items, each pairing a document id with its data
 * string.
 */
package com.zalnerix.scribesdk.data.remote.models.requests

import androidx.annotation.Keep
import y4.b_2

@Keep
class UpdateSessionRequest : ArrayList<UpdateSessionRequest.UpdateSessionRequestItem>() {
    @Keep
    data class UpdateSessionRequestItem(
        @field:b_2("data")
        var `data`: String,
        @field:b_2("document-id")
        var documentId: String
    )
}
