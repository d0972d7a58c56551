/*
 * Holds a document as base64 text with its MIME type and file name.
 */
package app.clinic

data class EncodedDocument(
    val base64: String,
    val mimeType: String,
    val filename: String
)
