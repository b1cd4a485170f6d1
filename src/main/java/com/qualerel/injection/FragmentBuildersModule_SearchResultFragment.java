/*
 * Registers SearchResultFragment for injection through its own subcomponent, whose factory sits in
 * the injector map keyed by class.
 */
package com.qualerel.injection;

import com.qualerel.ui.search_fragment.view.search_result_view.SearchResultFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentBuildersModule_SearchResultFragment.SearchResultFragmentSubcomponent.class
)
public abstract class FragmentBuildersModule_SearchResultFragment {
    private FragmentBuildersModule_SearchResultFragment() {}

    /**
     * Binds the factory interface declared below; Dagger supplies its implementation, so no
     * provider method is written.
     */
    @Binds
    @IntoMap
    @ClassKey(SearchResultFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SearchResultFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SearchResultFragmentSubcomponent extends AndroidInjector<SearchResultFragment> {
        /**
         * create receives the fragment instance and returns the subcomponent that injects it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SearchResultFragment> {}
    }
}
