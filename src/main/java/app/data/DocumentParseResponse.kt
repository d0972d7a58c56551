/*
 * Holds the reply for a parsed document: its id, processing status, optional classification, lab
 * result proposals and optional state. DocumentParseResponseSerializer encodes and decodes it, and
 * decodes through the mask constructor below, so absent fields get the primary constructor's
 * defaults.
 */
package app.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = DocumentParseResponseSerializer::class)
data class DocumentParseResponse(
    val documentId: String = "",
    val status: String = "processing",
    val classification: String? = null,
    val items: List<LabResultProposal> = emptyList(),
    val state: ScribeState? = null,
) {
    val parseState get() = state

    // Bits in [mask] mark the fields that were decoded; the others take their defaults.
    internal constructor(
        mask: Int,
        documentId: String?,
        status: String?,
        classification: String?,
        items: List<LabResultProposal>?,
        state: ScribeState?,
    ) : this(
        if ((mask and 1) == 0) "" else documentId!!,
        if ((mask and 2) == 0) "processing" else status!!,
        if ((mask and 4) == 0) null else classification,
        if ((mask and 8) == 0) emptyList() else items!!,
        if ((mask and 16) == 0) null else state,
    )

    companion object {
        // Only the items slot holds a shared serializer, and the serializer object builds the
        // other element serializers inline. So it reads index 3 here and expects that slot to be
        // non-null.
        val childSerializers: Array<KSerializer<*>?> =
            arrayOf(null, null, null, ListSerializer(LabResultProposalSerializer), null)
    }
}
