package com.qualerel.data.remote;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.URL;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the scheme, host and port of the base URL set with setBaseUrl. Until
 * one is set, requests go out unchanged.
 */
public class BaseUrlSelectionInterceptor implements Interceptor {
    private volatile HttpUrl baseUrl;

    public void setBaseUrl(URL baseUrl) {
        this.baseUrl = baseUrl == null ? null : HttpUrl.get(baseUrl);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl base = baseUrl;
        if (base != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
