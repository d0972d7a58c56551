// kotlinx.serialization.json's Json and JsonObject under the readable names that the connector's
// call bodies use.
package app.json

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/** decode(text, deserializer) = decodeFromString */
open class JsonCodec(@JvmField val json: Json) {
    fun <T> decode(text: String, deserializer: DeserializationStrategy<T>): T = json.decodeFromString(deserializer, text)
}

/** A JsonObject to send: only its text is read. */
class JsonPayload(@JvmField val json: JsonObject) {
    override fun toString(): String = json.toString()
}
