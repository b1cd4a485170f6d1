/*
 * Declares the Dagger subcomponent that injects SearchFiltersFragment and binds its factory under
 * that class in the injector map.
 */
package com.qualerel.injection;

import com.qualerel.ui.search_fragment.view.search_filters_view.SearchFiltersFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentBuildersModule_SearchFiltersFragment.SearchFiltersFragmentSubcomponent.class
)
public abstract class FragmentBuildersModule_SearchFiltersFragment {
    /**
     * Private constructor keeps this declarations-only module from being instantiated.
     */
    private FragmentBuildersModule_SearchFiltersFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SearchFiltersFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SearchFiltersFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SearchFiltersFragmentSubcomponent extends AndroidInjector<SearchFiltersFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SearchFiltersFragment> {}
    }
}
