/*
 * Builds Retrofit services for the SDK. Two OkHttp clients are built in field order: plainClient
 * with the timeouts and the header interceptor, then client derived from it with the auth
 * interceptor added. client can only be built after plainClient exists.
 */
package com.zalnerix.networking.creator

import com.google.gson.Gson
import com.zalnerix.networking.client.INetworkConfig
import com.zalnerix.networking.interceptor.AuthInterceptorImpl
import com.zalnerix.networking.interceptor.HeaderInformationInterceptorImpl
import com.zalnerix.networking.service.AuthApi
import com.zalnerix.networking.token.TokenProviderImpl
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import w5.NetworkResponseCallAdapterFactory

/**
 * Builds Retrofit services on one OkHttp client: the config's headers (HeaderInformationInterceptor),
 * then the bearer token with its refresh on 401 (AuthInterceptor); results come as NetworkResponse.
 * The token refresh itself goes out without the auth interceptor.
 */
class ApiServiceCreatorImpl(private val config: INetworkConfig) : ApiServiceCreator {
    private val plainClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(config.apiCallTimeOutInSec, TimeUnit.SECONDS)
        .readTimeout(config.apiCallTimeOutInSec, TimeUnit.SECONDS)
        .writeTimeout(config.apiCallTimeOutInSec, TimeUnit.SECONDS)
        .addInterceptor(HeaderInformationInterceptorImpl(config.tokenStorage, config.headers))
        .build()

    /**
     * Lazy, so the refresh service is made only when a refresh first asks for it.
     */
    private val authApi by lazy { retrofit(plainClient, null, GsonConverterFactory.create(Gson())).create(AuthApi::class.java) }

    /**
     * newBuilder keeps plainClient's timeouts and header interceptor, so the headers are added
     * before the auth interceptor runs.
     */
    private val client: OkHttpClient = plainClient.newBuilder()
        .addInterceptor(AuthInterceptorImpl(TokenProviderImpl(config.tokenStorage) { authApi }))
        .build()

    private fun retrofit(client: OkHttpClient, baseurl: String?, converter: Converter.Factory) = Retrofit.Builder()
        .baseUrl(baseurl ?: config.baseUrl)
        .client(client)
        .addConverterFactory(converter)
        .addCallAdapterFactory(NetworkResponseCallAdapterFactory())
        .build()

    /**
     * Each call builds a new Retrofit on the authenticated client; a null baseurl falls back to
     * config.baseUrl.
     */
    override fun <T : Any> create(clazz: Class<T>, baseurl: String?, requestConfig: Converter.Factory): T =
        retrofit(client, baseurl, requestConfig).create(clazz)
}
