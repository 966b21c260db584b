package com.pelvonix.myunitbuzz.controller;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP GET for callers off the main thread. When the system property myunitbuzz.server
 * (e.g. http://127.0.0.1:8080) is set, the request goes to that server instead of its own host,
 * with its path and query unchanged, as webservices.web_services.Singleton does.
 */
public class HttpHandler {

    /**
     * Returns the response body as text, whatever the status code, or null when the request
     * could not be made.
     */
    public String makeServiceCall(String reqUrl) {
        String response = null;
        try {
            HttpUrl url = HttpUrl.get(reqUrl);
            String server = System.getProperty("myunitbuzz.server");
            if (server != null) {
                HttpUrl target = HttpUrl.get(server);
                url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            }
            try (Response result = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                response = result.body().string();
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return response;
    }
}
