// The shrinker's name for Gson's @SerializedName.
package y4

typealias b_2 = com.google.gson.annotations.SerializedName
