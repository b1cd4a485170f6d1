/*
 * Lets the component's Application be injected as Context, and pulls in the ViewModel and network
 * modules.
 */
package com.qualerel.injection;

import android.app.Application;
import android.content.Context;

import dagger.Binds;
import dagger.Module;

@Module(includes = { ViewModelModule.class, NetworkModule.class })
abstract class ApplicationModule {
    @Binds
    abstract Context bindContext(Application application);
}
