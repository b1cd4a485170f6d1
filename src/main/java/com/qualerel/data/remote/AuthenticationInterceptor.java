/*
 * Signs each request as an OkHttp interceptor. OkHttpRequestAdapter lets the signpost consumer
 * read the request's method, URL, headers and body, and puts whatever the consumer writes into a
 * builder copy. That copy, carrying the signature, goes on down the chain; if signing throws an
 * OAuthException, the unsigned original goes instead. A new consumer is made for each request, so
 * calls share no signing state.
 */
package com.qualerel.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qualerel.data.OAuthCredentials;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthException;
import oauth.signpost.http.HttpRequest;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import timber.log.Timber;

/**
 * Signs every request with an OAuth1 Authorization header made from the stored token pair, the
 * same way OAuthCredentials signs the Apache requests. Without a stored token the request is
 * signed with the consumer only. A request that already has an Authorization header is left as
 * it is.
 */
public class AuthenticationInterceptor implements Interceptor {
    private final Context context;

    public AuthenticationInterceptor(Context context) {
        // Holds the application context when there is one, so the interceptor keeps no
        // shorter-lived context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header(OAuthCredentials.AUTH_HEADER) != null) {
            return chain.proceed(request);
        }
        OAuthConsumer consumer = new CommonsHttpOAuthConsumer("CONSUMER_KEY_PLACEHOLDER", "CONSUMER_SECRET_PLACEHOLDER");
        try {
            // A failure while reading the stored token is logged, not thrown; the fresh consumer
            // then has no token.
            consumer.setTokenWithSecret(OAuthCredentials.getToken(context), OAuthCredentials.getTokenSecret(context));
        } catch (Exception e) {
            Timber.e(e);
        }
        OkHttpRequestAdapter adapter = new OkHttpRequestAdapter(request);
        try {
            // sign reads through the adapter and writes the Authorization header into the
            // adapter's builder.
            consumer.sign(adapter);
        } catch (OAuthException e) {
            Timber.e(e);
            return chain.proceed(request);
        }
        return chain.proceed(adapter.builder.build());
    }

    /**
     * Lets signpost read an OkHttp request and write the signature header into a copy of it.
     */
    private static final class OkHttpRequestAdapter implements HttpRequest {
        private final Request request;
        /**
         * request answers every read and builder takes every write, so signing never sees its own
         * header.
         */
        private final Request.Builder builder;

        OkHttpRequestAdapter(Request request) {
            this.request = request;
            this.builder = request.newBuilder();
        }

        @Override
        public String getMethod() {
            return request.method();
        }

        @Override
        public String getRequestUrl() {
            return request.url().toString();
        }

        @Override
        public void setRequestUrl(String url) {
            // Only the copy gets the new URL; getRequestUrl still returns the original.
            builder.url(url);
        }

        @Override
        public void setHeader(String name, String value) {
            builder.header(name, value);
        }

        @Override
        public String getHeader(String name) {
            return request.header(name);
        }

        @Override
        public Map<String, String> getAllHeaders() {
            Map<String, String> headers = new HashMap<>();
            // A header sent more than once becomes one entry that holds the last value, as
            // request.header returns it.
            for (String name : request.headers().names()) {
                headers.put(name, request.header(name));
            }
            return headers;
        }

        @Override
        public InputStream getMessagePayload() throws IOException {
            RequestBody body = request.body();
            if (body == null) {
                return null;
            }
            // The whole body is copied into memory on each call, to give signpost a readable
            // stream.
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return new ByteArrayInputStream(buffer.readByteArray());
        }

        @Override
        public String getContentType() {
            RequestBody body = request.body();
            // Null when there is no body or no media type; otherwise the media type text, such as
            // "application/json; charset=utf-8".
            return body == null || body.contentType() == null ? null : body.contentType().toString();
        }

        @Override
        public Object unwrap() {
            return request;
        }
    }
}
