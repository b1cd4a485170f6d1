/*
 * Lets dagger.android inject SingleCollectionActivity. Its factory is keyed by that activity class
 * in the injector map. The subcomponent installs CollectionModule, the same module that the
 * BookDetailsActivity subcomponent below also installs.
 */
package com.qualerel.injection;

import com.qualerel.reader.SingleCollectionActivity;
import com.qualerel.ui.collection.CollectionModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_SingleCollectionActivity.SingleCollectionActivitySubcomponent.class)
public abstract class ActivityBindingModule_SingleCollectionActivity {
    private ActivityBindingModule_SingleCollectionActivity() {}

    @Binds
    @IntoMap
    @ClassKey(SingleCollectionActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SingleCollectionActivitySubcomponent.Factory builder);

    /**
     * Each SingleCollectionActivity gets its own instance of any ActivityScoped binding from
     * CollectionModule. Two activities open at once do not share them.
     */
    @ActivityScoped
    @Subcomponent(modules = CollectionModule.class)
    public interface SingleCollectionActivitySubcomponent extends AndroidInjector<SingleCollectionActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SingleCollectionActivity> {}
    }
}
