/*
 * Registers FAQWebActivity for injection. Its subcomponent factory is bound into the class-keyed
 * injector map, and the subcomponent has no modules of its own.
 */
package com.qualerel.injection;

import com.qualerel.reader.FAQWebActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_FaqWebActivity.FAQWebActivitySubcomponent.class)
public abstract class ActivityBindingModule_FaqWebActivity {
    private ActivityBindingModule_FaqWebActivity() {}

    /**
     * The ClassKey is what DispatchingAndroidInjector looks up. It matches the activity's runtime
     * class, FAQWebActivity.
     */
    @Binds
    @IntoMap
    @ClassKey(FAQWebActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            FAQWebActivitySubcomponent.Factory builder);

    @ActivityScoped
    @Subcomponent
    public interface FAQWebActivitySubcomponent extends AndroidInjector<FAQWebActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FAQWebActivity> {}
    }
}
