// kotlinx.serialization.json's Json (JsonCodec) and JsonImpl (JsonDecoder) under the readable
// names that some call bodies use: decode(text, deserializer) = decodeFromString.
package json

import kotlinx.serialization.json.Json

open class JsonCodec(json: Json) : app.json.JsonCodec(json)

class JsonDecoder(json: Any?) : JsonCodec(json as Json)
