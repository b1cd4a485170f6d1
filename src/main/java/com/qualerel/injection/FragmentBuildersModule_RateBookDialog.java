/*
 * Registers RateBookDialog with Dagger Android: a subcomponent injects it, and its factory is
 * bound into the map keyed by class.
 */
package com.qualerel.injection;

import com.qualerel.reader.dialogs.RateBookDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentBuildersModule_RateBookDialog.RateBookDialogSubcomponent.class
)
public abstract class FragmentBuildersModule_RateBookDialog {
  private FragmentBuildersModule_RateBookDialog() {}

  /**
   * RateBookDialog.class is the key; binding another factory to the same key elsewhere fails
   * Dagger's graph check.
   */
  @Binds
  @IntoMap
  @ClassKey(RateBookDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RateBookDialogSubcomponent.Factory builder);

  @Subcomponent
  public interface RateBookDialogSubcomponent extends AndroidInjector<RateBookDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RateBookDialog> {}
  }
}
