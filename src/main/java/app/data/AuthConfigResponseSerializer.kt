/*
 * Hand-written kotlinx.serialization serializer that converts AuthConfigResponse to and from a
 * four-field structure. serialize writes a field only when it differs from its default or the
 * format asks for defaults. deserialize fills any absent field with that same default, so the
 * default literals in both methods must stay in step. The element indices 0 to 3 declared in the
 * descriptor are the keys both methods use, so reordering the descriptor changes which field each
 * index means.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
object AuthConfigResponseSerializer : KSerializer<AuthConfigResponse> {
    /**
     * Every element is optional, so input with none of these keys still decodes; workspaceId and
     * defaultOrg use nullable descriptors because null is their default.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ai.tellenex.app.data.AuthConfigResponse") {
            element("mode", String.serializer().descriptor, isOptional = true)
            element("ekaEnabled", Boolean.serializer().descriptor, isOptional = true)
            element("workspaceId", String.serializer().nullable.descriptor, isOptional = true)
            element("defaultOrg", String.serializer().nullable.descriptor, isOptional = true)
        }

    // Fields equal to their defaults are omitted unless the format asks for defaults.
    override fun serialize(encoder: Encoder, value: AuthConfigResponse) {
        val composite = encoder.beginStructure(descriptor)
        // For example, with encodeDefaults off, a value with the default mode, ekaEnabled false,
        // workspaceId "w1" and defaultOrg null encodes as just {"workspaceId":"w1"}.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.mode != "eka") {
            composite.encodeStringElement(descriptor, 0, value.mode)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.ekaEnabled) {
            composite.encodeBooleanElement(descriptor, 1, value.ekaEnabled)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.workspaceId != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.workspaceId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.defaultOrg != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.defaultOrg)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AuthConfigResponse {
        val composite = decoder.beginStructure(descriptor)
        var mode: String? = null
        // ekaEnabled starts at false, its default, so it needs no fallback; mode starts null and
        // falls back to its default after the loop.
        var ekaEnabled = false
        var workspaceId: String? = null
        var defaultOrg: String? = null
        loop@ while (true) {
            // Keys may arrive in any order, and a repeated key overwrites the earlier value; an
            // index outside 0 to 3 raises UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> mode = composite.decodeStringElement(descriptor, 0)
                1 -> ekaEnabled = composite.decodeBooleanElement(descriptor, 1)
                2 -> workspaceId = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), workspaceId)
                3 -> defaultOrg = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), defaultOrg)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return AuthConfigResponse(
            mode = mode ?: "eka",
            ekaEnabled = ekaEnabled,
            workspaceId = workspaceId,
            defaultOrg = defaultOrg,
        )
    }
}
