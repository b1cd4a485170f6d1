/*
 * Declares the injector for ReadingNavigationDialog: a fragment-scoped subcomponent plus a map
 * entry from the dialog class to that subcomponent's factory.
 */
package com.qualerel.injection;

import com.qualerel.reader.dialogs.ReadingNavigationDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ReaderModule_ReadingNavigationDialog.ReadingNavigationDialogSubcomponent.class
)
public abstract class ReaderModule_ReadingNavigationDialog {
  private ReaderModule_ReadingNavigationDialog() {}

  /**
   * Binds the subcomponent factory under ReadingNavigationDialog.class so the injector map can
   * hand it out for that dialog.
   */
  @Binds
  @IntoMap
  @ClassKey(ReadingNavigationDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReadingNavigationDialogSubcomponent.Factory builder);

  /**
   * Its factory receives the dialog instance and returns the subcomponent that injects it.
   */
  @FragmentScoped
  @Subcomponent
  public interface ReadingNavigationDialogSubcomponent extends AndroidInjector<ReadingNavigationDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReadingNavigationDialog> {}
  }
}
