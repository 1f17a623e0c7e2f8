package com.zm.gameproverb.http

import com.zm.common.BaseApplication
import configs.AppServerInterceptor
import configs.TokenHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the game's APIs: each request carries the user's token.
 */
class BaseTokenApi private constructor() {

    /**
     * One client for every API. The token is read on each request, so a new token applies from the
     * next call. It replaces any token header already set, before AppServerInterceptor sees the
     * request.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("token", TokenHelper.getToken(BaseApplication.app)).build())
        }
        .addInterceptor(AppServerInterceptor)
        .build()

    /**
     * Builds a new Retrofit on every call; only the client is shared.
     */
    fun <T> getApi(clz: Class<T>, baseUrl: String): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(clz)

    companion object {
        @JvmField
        val instance = BaseTokenApi()

        fun getInstance() = instance
    }
}
