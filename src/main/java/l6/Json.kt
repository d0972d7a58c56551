// The shrinker's names for kotlinx.serialization.json: c_2 Json (a = decodeFromString with the
// text first), p_2 JsonImpl (the Json that Json { } builds), w_2 JsonObject (only its text is read).
package l6

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

open class c_2(@JvmField val json: Json) {
    fun <T> a(text: String, deserializer: DeserializationStrategy<T>): T = json.decodeFromString(deserializer, text)
}

class p_2(json: Any?) : c_2(json as Json)

class w_2(@JvmField val json: JsonObject) {
    override fun toString(): String = json.toString()
}
