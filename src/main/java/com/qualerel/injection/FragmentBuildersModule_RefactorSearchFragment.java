/*
 * Gives SearchFragment an injector subcomponent and binds the subcomponent factory into the
 * class-keyed injector map.
 */
package com.qualerel.injection;

import com.qualerel.ui.search_fragment.view.search_view.SearchFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentBuildersModule_RefactorSearchFragment.SearchFragmentSubcomponent.class
)
public abstract class FragmentBuildersModule_RefactorSearchFragment {
    private FragmentBuildersModule_RefactorSearchFragment() {}

    /**
     * The key is SearchFragment.class, taken from the annotation, not from the module's name.
     */
    @Binds
    @IntoMap
    @ClassKey(SearchFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SearchFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SearchFragment> {}
    }
}
