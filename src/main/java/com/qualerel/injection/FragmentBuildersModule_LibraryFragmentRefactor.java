/*
 * Declares LibraryFragmentRefactor's injector subcomponent and binds its factory into the injector
 * map under that class key.
 */
package com.qualerel.injection;

import com.qualerel.ui.library_fragment.LibraryFragmentRefactor;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentBuildersModule_LibraryFragmentRefactor.LibraryFragmentRefactorSubcomponent.class
)
public abstract class FragmentBuildersModule_LibraryFragmentRefactor {
  private FragmentBuildersModule_LibraryFragmentRefactor() {}

  /**
   * Lookups by LibraryFragmentRefactor.class reach this factory; the wildcard return type lets it
   * share a map with other fragment types.
   */
  @Binds
  @IntoMap
  @ClassKey(LibraryFragmentRefactor.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LibraryFragmentRefactorSubcomponent.Factory builder);

  /**
   * Unscoped subcomponent, so it keeps no instances between injections.
   */
  @Subcomponent
  public interface LibraryFragmentRefactorSubcomponent extends AndroidInjector<LibraryFragmentRefactor> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LibraryFragmentRefactor> {}
  }
}
