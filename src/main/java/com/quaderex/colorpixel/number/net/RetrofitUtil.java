/*
 * Singleton factory that builds Retrofit clients, configured the same way on every call.
 */
package com.quaderex.colorpixel.number.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance behind RequestApi: OkHttp with timeouts, Gson bodies and rx
 * Observables. The system property "colorpixel.server" (a base URL ending in "/") replaces the
 * base URL the code passes, so runs can point the app at a server on this machine.
 */
public class RetrofitUtil {
    private static RetrofitUtil instance;

    public static synchronized RetrofitUtil getInstance() {
        if (instance == null) {
            instance = new RetrofitUtil();
        }
        return instance;
    }

    /**
     * Builds a new OkHttpClient and Retrofit on every call and caches nothing per baseUrl, so
     * callers should keep the result rather than call this for each request.
     */
    public Retrofit getRetrofit(String baseUrl) {
        // A connection attempt gives up after 15 seconds; a read or write gives up after 30
        // seconds without progress.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // baseUrl is used only when the property is unset. Whichever value is used must end in a
        // slash, or Retrofit's builder rejects it.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("colorpixel.server", baseUrl))
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
