/*
 * Lets dagger.android inject SplashActivity. The subcomponent factory is bound into the injector
 * map under SplashActivity's class key.
 */
package com.qualerel.injection;

import com.qualerel.reader.SplashActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.class)
public abstract class ActivityBindingModule_SplashActivity {
    private ActivityBindingModule_SplashActivity() {}

    @Binds
    @IntoMap
    @ClassKey(SplashActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SplashActivitySubcomponent.Factory builder);

    /**
     * This subcomponent installs no modules, so SplashActivity can inject only what the parent
     * component already provides.
     */
    @ActivityScoped
    @Subcomponent
    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SplashActivity> {}
    }
}
