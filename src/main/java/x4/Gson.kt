// The shrinker's names for Gson: f_2 Gson, l_2 JsonObject, g_2 JsonArray, m_2 JsonPrimitive,
// with the members that the SDK's models call by their short names.
package x4

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

typealias f_2 = com.google.gson.Gson

typealias l_2 = JsonObject

typealias g_2 = JsonArray

typealias m_2 = JsonPrimitive

/** JsonObject.get */
fun JsonObject.j(key: String): JsonElement? = get(key)

/** JsonArray's elements */
val JsonArray.c: List<JsonElement>
    get() = asList()

/** JsonPrimitive's value: a Number, a Boolean or a String */
val JsonPrimitive.c: Any
    get() = when {
        isNumber -> asNumber
        isBoolean -> asBoolean
        else -> asString
    }

/** getAsJsonPrimitive */
fun JsonPrimitive.e(): JsonPrimitive = asJsonPrimitive

/** getAsString */
fun JsonPrimitive.h(): String = asString

/** getAsLong */
fun JsonPrimitive.g(): Long = asLong

/** getAsDouble */
fun JsonPrimitive.a(): Double = asDouble
