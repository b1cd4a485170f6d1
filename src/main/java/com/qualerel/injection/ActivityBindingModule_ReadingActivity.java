/*
 * Lets dagger.android inject ReadingActivity. The subcomponent factory is mapped under
 * ReadingActivity's class key, so each ReadingActivity injection gets its own subcomponent that
 * includes ReaderModule.
 */
package com.qualerel.injection;

import com.qualerel.readium.ReadingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_ReadingActivity.ReadingActivitySubcomponent.class)
public abstract class ActivityBindingModule_ReadingActivity {
    private ActivityBindingModule_ReadingActivity() {}

    @Binds
    @IntoMap
    @ClassKey(ReadingActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ReadingActivitySubcomponent.Factory builder);

    /**
     * ReaderModule is installed only here. Its bindings do not leak into other screens, and any
     * scoped ones share this subcomponent's ActivityScoped lifetime.
     */
    @ActivityScoped
    @Subcomponent(modules = ReaderModule.class)
    public interface ReadingActivitySubcomponent extends AndroidInjector<ReadingActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ReadingActivity> {}
    }
}
