// Gson's @SerializedName under the readable name that some SDK models use.
package jsonannotation

typealias JsonKey = com.google.gson.annotations.SerializedName
