/*
 * Registers how ActivityWebView is injected. The @Binds method puts this subcomponent's factory
 * into the class-keyed injector map. The subcomponent installs no modules, so it sees only its
 * parent's bindings.
 */
package com.qualerel.injection;

import com.qualerel.reader.ActivityWebView;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_ActivityWebView.ActivityWebViewSubcomponent.class)
public abstract class ActivityBindingModule_ActivityWebView {
    /**
     * Private, so the holder is never built. Dagger uses only its abstract binding.
     */
    private ActivityBindingModule_ActivityWebView() {}

    @Binds
    @IntoMap
    @ClassKey(ActivityWebView.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ActivityWebViewSubcomponent.Factory builder);

    @ActivityScoped
    @Subcomponent
    public interface ActivityWebViewSubcomponent extends AndroidInjector<ActivityWebView> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ActivityWebView> {}
    }
}
