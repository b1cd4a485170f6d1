package com.qualerel.injection;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qualerel.reader.ReaderApplication;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity;

/**
 * Builds the component, injects the application, and injects every activity that has an entry
 * in the injector map while its super.onCreate runs, so an activity's onCreate body already sees
 * its fields. Fragments and dialogs inject themselves in onAttach, and DaggerAppCompatActivity
 * subclasses inject themselves.
 */
public final class AppInjector {
    private AppInjector() {}

    public static AppComponent init(ReaderApplication app) {
        AppComponent appComponent = DaggerAppComponent.builder().application(app).build();
        appComponent.inject(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!(activity instanceof DaggerAppCompatActivity)) {
                    ((DispatchingAndroidInjector<Object>) app.androidInjector()).maybeInject(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
        return appComponent;
    }
}
