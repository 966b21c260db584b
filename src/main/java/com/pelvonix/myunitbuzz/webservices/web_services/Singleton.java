package com.pelvonix.myunitbuzz.webservices.web_services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one ApiInterface client. Callbacks run on the main thread. When the system property
 * myunitbuzz.server (e.g. http://127.0.0.1:8080) is set, every request goes to that server instead
 * of its own host, with its path and query unchanged.
 */
public class Singleton {
    private static ApiInterface apiInterface;

    public static synchronized ApiInterface getInstance(Context context, boolean isJsonResponse) {
        if (apiInterface == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                String server = System.getProperty("myunitbuzz.server");
                if (server != null) {
                    HttpUrl target = HttpUrl.get(server);
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
                }
                return chain.proceed(request);
            }).build();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            apiInterface = new Retrofit.Builder()
                    .baseUrl("https://api.service-host.example/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build()
                    .create(ApiInterface.class);
        }
        return apiInterface;
    }
}
