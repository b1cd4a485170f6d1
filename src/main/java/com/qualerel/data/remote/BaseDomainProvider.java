package com.qualerel.data.remote;

/**
 * The base URL of the API, always ending in "/". The Java system property books.api.base points
 * the app at another server (for example http://127.0.0.1:8080/); it has to be set before the
 * Application starts.
 */
public final class BaseDomainProvider {
    public static final String BASE_URL_PROPERTY = "books.api.base";
    public static final String DEFAULT_BASE_URL = "https://books.example/";

    private BaseDomainProvider() {}

    public static String get() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }
}
