/*
 * Registers LogoutInProgressActivity for injection by binding its subcomponent factory into the
 * injector map keyed by that class.
 */
package com.qualerel.injection;

import com.qualerel.ui.logout.LogoutInProgressActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_LogoutInProgressActivity.LogoutInProgressActivitySubcomponent.class)
public abstract class ActivityBindingModule_LogoutInProgressActivity {
    private ActivityBindingModule_LogoutInProgressActivity() {}

    @Binds
    @IntoMap
    @ClassKey(LogoutInProgressActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            LogoutInProgressActivitySubcomponent.Factory builder);

    /**
     * The subcomponent has no modules, so the activity sees only the parent's bindings. Scoped
     * ones are created once for each activity instance.
     */
    @ActivityScoped
    @Subcomponent
    public interface LogoutInProgressActivitySubcomponent extends AndroidInjector<LogoutInProgressActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LogoutInProgressActivity> {}
    }
}
