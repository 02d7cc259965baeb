package com.app.xijiexiangqin.api;

import com.app.xijiexiangqin.BuildConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Api service (Java so that Kotlin can use both RetrofitUtil.apiService and getApiService()).
 * Backend URL: system property "app.baseUrl", else BuildConfig.BaseUrl; read again per request.
 */
public final class RetrofitUtil {
    public static final Api apiService = new Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        HttpUrl b = HttpUrl.get(baseUrl());
                        Request r = chain.request();
                        return chain.proceed(r.newBuilder().url(r.url().newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build()).build());
                    })
                    .addInterceptor(new CommonInterceptor())
                    .build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api.class);

    public static Api getApiService() {
        return apiService;
    }

    static String baseUrl() {
        String url = System.getProperty("app.baseUrl", BuildConfig.BaseUrl);
        return url.endsWith("/") ? url : url + "/";
    }
}
