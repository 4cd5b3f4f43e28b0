/*
 * Builds Retrofit instances on an OkHttp client that rewrites the Authorization header, with Gson
 * converting bodies and RxJava call adapters; getRetrofitInstance caches one instance for
 * NetworkService.BASE_URL, while create builds a fresh one for any base URL on every call.
 */
package com.norvitor.myconnectapp.retrofit;

import com.norvitor.myconnectapp.networking.NetworkService;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit instance (NetModule provides it too). Its client sends a bare
 * Authorization token as "Bearer <token>"; enqueued calls answer on the main thread, as on Android.
 */
public class RetrofitApi {
    private static Retrofit retrofit;

    /**
     * Synchronized so that two threads calling it first at the same time cannot build two
     * instances; every later call returns the cached one.
     */
    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = create(NetworkService.BASE_URL);
        }
        return retrofit;
    }

    public static Retrofit create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = request.header(RestApiService.AUTHORIZATION);
                    // Requests without the header go out unchanged.
                    if (token == null) {
                        return chain.proceed(request);
                    }
                    // Prefixes the header's existing value, so a header "abc" goes out as "Bearer
                    // abc".
                    return chain.proceed(request.newBuilder().header(RestApiService.AUTHORIZATION, "Bearer " + token).build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
