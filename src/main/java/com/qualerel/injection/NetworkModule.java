/*
 * Supplies the app's network stack to Dagger: one OkHttpClient with three interceptors, a Retrofit
 * builder that wraps that client with scalar and Gson converters and an RxJava2 call adapter, and
 * the PubfrontApi built from that builder against the domain from BaseDomainProvider. It also
 * supplies singletons that are not network objects: a resource provider over the Application, a
 * SyncManager over two repositories, and an OAuth1Helper over the app Context. Every method is
 * @Singleton, so within one component each is run at most once and its result reused.
 */
package com.qualerel.injection;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.qualerel.api.PubfrontApi;
import com.qualerel.bookDownload.OAuth1Helper;
import com.qualerel.data.remote.AuthenticationInterceptor;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.data.remote.BaseUrlSelectionInterceptor;
import com.qualerel.data.remote.UserAgentInterceptor;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.utils.ReadingProgressRepository;
import com.qualerel.utils.SyncManager;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@Module
public class NetworkModule {
    @Provides
    @Singleton
    Retrofit.Builder baseRetrofitBuilder(OkHttpClient okHttpClient, Gson gson) {
        // Scalars is added before Gson because Retrofit asks converter factories in the order
        // added, and Gson would otherwise also claim String and primitive bodies. The base URL set
        // here is replaced when the API is built.
        return new Retrofit.Builder()
                .baseUrl("https://books.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient);
    }

    @Provides
    @Singleton
    AndroidResourceProvider provideAndroidResourceProvider(Application application) {
        return new AndroidResourceProvider(application);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    PubfrontApi providePubfrontRestService(Retrofit.Builder builder) {
        // The same mutable singleton builder is injected here, so this baseUrl call also changes
        // it for any later user; BaseDomainProvider.get() is read once, when the API is first
        // built.
        return builder
                .baseUrl(BaseDomainProvider.get())
                .build().create(PubfrontApi.class);
    }

    @Provides
    @Singleton
    SyncManager provideSyncManager(BooksRepository booksRepository, ReadingProgressRepository readingProgressRepository) {
        return new SyncManager(booksRepository, readingProgressRepository);
    }

    @Provides
    @Singleton
    BaseUrlSelectionInterceptor providesHostSelectionInterceptor() {
        return new BaseUrlSelectionInterceptor();
    }

    @Provides
    @Singleton
    OkHttpClient providesOkHttpClient(Context appContext, BaseUrlSelectionInterceptor baseUrlSelectionInterceptor) {
        // OkHttp runs application interceptors in the order added, so each one below receives the
        // request as already changed by those before it.
        final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // Rewrites the host first, so the signature below covers the URL actually requested
        okHttpClientBuilder.addInterceptor(baseUrlSelectionInterceptor);
        // Add user agent header to every request
        okHttpClientBuilder.addInterceptor(new UserAgentInterceptor());
        // Add authentication interceptor
        okHttpClientBuilder.addInterceptor(new AuthenticationInterceptor(appContext));
        return okHttpClientBuilder.build();
    }

    @Provides
    @Singleton
    OAuth1Helper provideOAuth1Helper(Context appContext) {
        return new OAuth1Helper(appContext);
    }
}
