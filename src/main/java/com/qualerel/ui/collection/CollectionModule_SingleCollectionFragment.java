/*
 * Registers how a SingleCollectionFragment receives its dependencies. A fragment-scoped
 * subcomponent is declared, and its factory is bound into Dagger's injector-factory map under the
 * fragment's class key.
 */
package com.qualerel.ui.collection;

import com.qualerel.injection.FragmentScoped;
import com.qualerel.reader.SingleCollectionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector factory for {@link SingleCollectionFragment} into the Dagger injector map.
 */
@Module(subcomponents = CollectionModule_SingleCollectionFragment.SingleCollectionFragmentSubcomponent.class)
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class CollectionModule_SingleCollectionFragment {
    private CollectionModule_SingleCollectionFragment(){}

    @Binds @IntoMap @ClassKey(SingleCollectionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SingleCollectionFragmentSubcomponent.Factory builder);

    // The scope on this subcomponent is what lets bindings marked FragmentScoped live once per
    // injected fragment. Without it, such bindings could not be reached from this subcomponent.
    @FragmentScoped
    @Subcomponent
    public interface SingleCollectionFragmentSubcomponent extends AndroidInjector<SingleCollectionFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SingleCollectionFragment> {}
    }
}
