/*
 * Encodes and decodes WorkspaceDirectoryResponse against a five-element descriptor in which every
 * element is optional. Serialize skips an element while it equals the value it is compared with,
 * unless the format asks for defaults. Those values are an empty string for activeOrgId and
 * display, null for email, "eka" for authType and an empty list for workspaces. Deserialize marks
 * each decoded element as a bit in a mask and passes the mask and values to the response's
 * mask-taking constructor. The workspaces list serializer comes from the response's companion
 * array.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object WorkspaceDirectoryResponseSerializer : GeneratedSerializer<WorkspaceDirectoryResponse> {
    /**
     * Indices 0 to 4 follow this element order in every method below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ai.tellenex.app.data.WorkspaceDirectoryResponse", this, 5).apply {
        addElement("activeOrgId", true)
        addElement("display", true)
        addElement("email", true)
        addElement("authType", true)
        addElement("workspaces", true)
    }

    override fun serialize(encoder: Encoder, value: WorkspaceDirectoryResponse) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.activeOrgId != "") {
            output.encodeStringElement(descriptor, 0, value.activeOrgId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.display != "") {
            output.encodeStringElement(descriptor, 1, value.display)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.email != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.email)
        }
        // Example: a response with authType "eka" and no workspaces encodes neither key unless
        // defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.authType != "eka") {
            output.encodeStringElement(descriptor, 3, value.authType)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.workspaces != emptyList<Workspace>()) {
            output.encodeSerializableElement(descriptor, 4, WorkspaceDirectoryResponse.childSerializers[4] as KSerializer<List<Workspace>>, value.workspaces)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WorkspaceDirectoryResponse {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        var activeOrgId: String? = null
        var display: String? = null
        var email: String? = null
        var authType: String? = null
        var workspaces: List<Workspace>? = null
        var mask = 0
        var done = false
        val s = WorkspaceDirectoryResponse.childSerializers
        // Reads until index -1, and any other unknown index throws UnknownFieldException. Example:
        // only email and workspaces present gives mask 4 or 16 = 20.
        while (!done) {
            when (val i = input.decodeElementIndex(descriptor)) {
                -1 -> done = true
                0 -> { activeOrgId = input.decodeStringElement(descriptor, 0); mask = mask or 1 }
                1 -> { display = input.decodeStringElement(descriptor, 1); mask = mask or 2 }
                2 -> { email = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), email); mask = mask or 4 }
                3 -> { authType = input.decodeStringElement(descriptor, 3); mask = mask or 8 }
                // The cast is unchecked and relies on slot 4 of the companion array being the
                // list-of-Workspace serializer.
                4 -> { workspaces = input.decodeSerializableElement(descriptor, 4, s[4] as KSerializer<List<Workspace>>, workspaces); mask = mask or 16 }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // Undecoded fields arrive as null with their bit clear. That includes activeOrgId, display
        // and authType, which are encoded as non-null strings.
        return WorkspaceDirectoryResponse(mask, activeOrgId, display, email, authType, workspaces)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val s = WorkspaceDirectoryResponse.childSerializers
        // Element serializers in descriptor order; slot 4 is taken from the companion array and
        // asserted non-null.
        return arrayOf(String.serializer(), String.serializer(), String.serializer().nullable, String.serializer(), s[4]!!)
    }
}
