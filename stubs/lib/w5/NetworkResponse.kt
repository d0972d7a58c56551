/*
 * Stand-in for the NetworkResponse call-adapter library (com.haroldadmin.cnradapter), which no
 * registry here serves. The SDK knows it under the shrinker's names: g_2 is NetworkResponse<S, E>,
 * e_2 its success (a = body, b() = status code), d_2 its server error (a = error body, c = status
 * code), c_2 its network error (a = the IOException) and f_2 its unknown error (a = the
 * throwable). Some SDK files import it under other names (ApiResponse, NetworkResult) and read the
 * same values as body/data/code and cause/error/throwable. NetworkResponseCallAdapterFactory lets
 * a Retrofit service return it from suspend methods.
 */
package w5

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

sealed class g_2<out S : Any, out E : Any> {
    class Success<S : Any>(val a: S, private val status: Int) : g_2<S, Nothing>() {
        fun b(): Int = status
        val body: S get() = a
        val data: S get() = a
        val code: Int get() = status
    }

    class HttpError<E : Any>(val a: E?, val c: Int?) : g_2<Nothing, E>() {
        val body: E? = a
        val code: Int? = c
    }

    class NetworkError(val a: IOException) : g_2<Nothing, Nothing>() {
        val cause: IOException get() = a
        val error: IOException get() = a
        val throwable: IOException get() = a
    }

    class UnknownError(val a: Throwable) : g_2<Nothing, Nothing>() {
        val cause: Throwable get() = a
        val error: Throwable get() = a
        val throwable: Throwable get() = a
    }
}

typealias e_2<S> = g_2.Success<S>

typealias d_2<E> = g_2.HttpError<E>

typealias c_2 = g_2.NetworkError

typealias f_2 = g_2.UnknownError

/** Adapts a service method whose result type is g_2<S, E>: HTTP errors and failures become values. */
class NetworkResponseCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != g_2::class.java || resultType !is ParameterizedType) return null
        val successType = getParameterUpperBound(0, resultType)
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, getParameterUpperBound(1, resultType), annotations)
        return object : CallAdapter<Any, Call<g_2<Any, Any>>> {
            override fun responseType(): Type = successType

            override fun adapt(call: Call<Any>): Call<g_2<Any, Any>> = ResultCall(call, errorConverter)
        }
    }
}

private class ResultCall(
    private val delegate: Call<Any>,
    private val errorConverter: Converter<okhttp3.ResponseBody, Any>,
) : Call<g_2<Any, Any>> {
    override fun enqueue(callback: Callback<g_2<Any, Any>>) {
        delegate.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                callback.onResponse(this@ResultCall, Response.success(toResult(response)))
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                callback.onResponse(this@ResultCall, Response.success(failure(t)))
            }
        })
    }

    override fun execute(): Response<g_2<Any, Any>> = Response.success(
        try {
            toResult(delegate.execute())
        } catch (t: Throwable) {
            failure(t)
        },
    )

    private fun toResult(response: Response<Any>): g_2<Any, Any> {
        if (response.isSuccessful) {
            val body = response.body() ?: return g_2.UnknownError(IllegalStateException("Empty body (HTTP ${response.code()})"))
            return g_2.Success(body, response.code())
        }
        val error = response.errorBody()?.let { runCatching { errorConverter.convert(it) }.getOrNull() }
        return g_2.HttpError(error, response.code())
    }

    private fun failure(t: Throwable): g_2<Any, Any> = if (t is IOException) g_2.NetworkError(t) else g_2.UnknownError(t)

    override fun clone(): Call<g_2<Any, Any>> = ResultCall(delegate.clone(), errorConverter)

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
