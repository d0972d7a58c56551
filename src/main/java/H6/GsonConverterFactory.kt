// The shrinker's name for retrofit2.converter.gson.GsonConverterFactory, made from a Gson.
package H6

import com.google.gson.Gson
import retrofit2.converter.gson.GsonConverterFactory

fun a_2(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)
