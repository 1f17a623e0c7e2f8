/*
 * Builds a Retrofit service on each call with a new OkHttpClient: a 20-second connect timeout, the
 * shared AppServerInterceptor, and Gson conversion of bodies.
 */
package com.zm.king.scan.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import configs.AppServerInterceptor;

public class ServiceGenerator {
    public static <T> T createService(Class<T> serviceClass) {
        OkHttpClient.Builder builder=new OkHttpClient.Builder();
        builder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.addInterceptor(AppServerInterceptor.INSTANCE);
        // ApiService paths start with a slash, so they resolve from the host root of this base
        // URL.
        Retrofit retrofit=new Retrofit.Builder()
          .baseUrl("https://api.service.example/")
          .addConverterFactory(GsonConverterFactory.create())
          .client(builder.build())
          .build();
        return retrofit.create(serviceClass);
    }
}
