/*
 * Declares how BookFilteringOptionsFragment is injected: a dedicated subcomponent, with its
 * factory bound into the class-keyed map of AndroidInjector factories.
 */
package com.qualerel.injection;

import com.qualerel.ui.BookFilteringOptionsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentBuildersModule_BookFilteringOptionsFragment.BookFilteringOptionsFragmentSubcomponent.class
)
public abstract class FragmentBuildersModule_BookFilteringOptionsFragment {
    private FragmentBuildersModule_BookFilteringOptionsFragment() {}

    /**
     * The parameter type is what gets bound; the name builder has no effect on the binding.
     */
    @Binds
    @IntoMap
    @ClassKey(BookFilteringOptionsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            BookFilteringOptionsFragmentSubcomponent.Factory builder);

    /**
     * Unscoped, so any scoped binding this fragment asks for must come from an enclosing
     * component.
     */
    @Subcomponent
    public interface BookFilteringOptionsFragmentSubcomponent extends AndroidInjector<BookFilteringOptionsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BookFilteringOptionsFragment> {}
    }
}
