/*
 * Sets the User-Agent of each request, replacing any value already there, to text built once per
 * interceptor from the OS release and the device model, such as "Android/14 (ABC-123)".
 */
package com.qualerel.data.remote;

import android.os.Build;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Puts the device's User-Agent on every request.
 */
public class UserAgentInterceptor implements Interceptor {
    private final String userAgent = "Android/" + Build.VERSION.RELEASE + " (" + Build.MODEL + ")";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .build());
    }
}
