/*
 * Declares StoreLayoutFragment's injector subcomponent and binds its factory into the map of
 * injector factories keyed by class.
 */
package com.qualerel.injection;

import com.qualerel.ui.StoreLayoutFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentBuildersModule_StoreLayoutFragment.StoreLayoutFragmentSubcomponent.class
)
public abstract class FragmentBuildersModule_StoreLayoutFragment {
  private FragmentBuildersModule_StoreLayoutFragment() {}

  /**
   * Entry key is StoreLayoutFragment.class; the parameter, the subcomponent factory, becomes the
   * value.
   */
  @Binds
  @IntoMap
  @ClassKey(StoreLayoutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StoreLayoutFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface StoreLayoutFragmentSubcomponent extends AndroidInjector<StoreLayoutFragment> {
    /**
     * Its create binds the given fragment into the subcomponent before injecting it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StoreLayoutFragment> {}
  }
}
