// Gson's tree types under the readable names that some SDK models use.
package json

typealias JsonElement = com.google.gson.JsonElement

typealias JsonObject = com.google.gson.JsonObject
