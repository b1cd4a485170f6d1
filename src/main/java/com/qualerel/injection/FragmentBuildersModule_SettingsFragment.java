/*
 * Sets up Dagger Android injection for SettingsFragment: a subcomponent for it plus a class-keyed
 * map entry holding its factory.
 */
package com.qualerel.injection;

import com.qualerel.ui.more_fragment.view.SettingsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentBuildersModule_SettingsFragment.SettingsFragmentSubcomponent.class
)
public abstract class FragmentBuildersModule_SettingsFragment {
    private FragmentBuildersModule_SettingsFragment() {}

    /**
     * Map key SettingsFragment.class; the value type is a wildcard factory so it fits the shared
     * map.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SettingsFragmentSubcomponent.Factory builder);

    /**
     * Unscoped, so it adds no cached instances of its own.
     */
    @Subcomponent
    public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingsFragment> {}
    }
}
