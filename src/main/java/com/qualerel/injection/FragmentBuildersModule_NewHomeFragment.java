/*
 * Declares NewHomeFragment's injector subcomponent, which is scoped, and binds its factory into
 * the class-keyed injector map.
 */
package com.qualerel.injection;

import com.qualerel.ui.home_fragment.NewHomeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentBuildersModule_NewHomeFragment.NewHomeFragmentSubcomponent.class
)
public abstract class FragmentBuildersModule_NewHomeFragment {
  private FragmentBuildersModule_NewHomeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(NewHomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NewHomeFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface NewHomeFragmentSubcomponent extends AndroidInjector<NewHomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewHomeFragment> {}
  }
}
