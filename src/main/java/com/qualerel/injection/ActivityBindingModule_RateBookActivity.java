/*
 * Lets dagger.android inject RateBookActivity. The subcomponent factory is bound into the injector
 * map under RateBookActivity's class key. Each injection builds a subcomponent that also installs
 * FinishBookModule.
 */
package com.qualerel.injection;

import com.qualerel.rateBook.RateBookActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_RateBookActivity.RateBookActivitySubcomponent.class)
public abstract class ActivityBindingModule_RateBookActivity {
    private ActivityBindingModule_RateBookActivity() {}

    @Binds
    @IntoMap
    @ClassKey(RateBookActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            RateBookActivitySubcomponent.Factory builder);

    /**
     * FinishBookModule's bindings are reachable only inside this subcomponent. Any scoped binding
     * among them must use ActivityScoped, or Dagger rejects the graph.
     */
    @ActivityScoped
    @Subcomponent(modules = FinishBookModule.class)
    public interface RateBookActivitySubcomponent extends AndroidInjector<RateBookActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RateBookActivity> {}
    }
}
