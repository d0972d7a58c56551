/*
 * Encodes and decodes SaveReferralResponse as two optional, nullable elements: a referral handled
 * by ReferralSerializer and an htmlUrl string. Both start as null here, so an empty structure
 * decodes to a response with neither value. Under default settings, only non-null values are
 * written.
 */
package app.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object SaveReferralResponseSerializer : GeneratedSerializer<SaveReferralResponse> {
    /**
     * Element 0 takes its nullable descriptor from ReferralSerializer, so the referral's own
     * element layout is defined there.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ai.tellenex.app.data.SaveReferralResponse") {
        element("referral", app.data.ReferralSerializer.nullable.descriptor, isOptional = true)
        element("htmlUrl", kotlin.String.serializer().nullable.descriptor, isOptional = true)
    }
    override fun serialize(encoder: Encoder, value: SaveReferralResponse) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Null values are skipped unless the format encodes defaults; a non-null referral is
        // passed whole to ReferralSerializer.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.referral != null) output.encodeNullableSerializableElement(descriptor, 0, app.data.ReferralSerializer.nullable, value.referral)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.htmlUrl != null) output.encodeNullableSerializableElement(descriptor, 1, kotlin.String.serializer().nullable, value.htmlUrl)
        output.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): SaveReferralResponse {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var referral: Referral? = null
        var htmlUrl: String? = null
        var input_DONE: Boolean = false
        while(!input_DONE) {
            val decodeIndex: Int = input.decodeElementIndex(descriptor)
            when (decodeIndex) {
                -1 -> input_DONE = true
                // An explicit null in the input yields a null referral; otherwise
                // ReferralSerializer decodes the nested structure.
                0 -> referral = input.decodeNullableSerializableElement(descriptor, 0, app.data.ReferralSerializer.nullable, referral)
                1 -> htmlUrl = input.decodeNullableSerializableElement(descriptor, 1, kotlin.String.serializer().nullable, htmlUrl)
                else -> throw UnknownFieldException(decodeIndex)
            }
        }
        input.endStructure(descriptor)
        // Arguments are positional, so referral must stay the first constructor parameter and
        // htmlUrl the second.
        return SaveReferralResponse(referral, htmlUrl)
    }
    /**
     * Index order matches the descriptor: referral first, then htmlUrl.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(app.data.ReferralSerializer.nullable, kotlin.String.serializer().nullable)
}
