/*
 * Sets up injection for ReadingSettingsDialog with a fragment-scoped subcomponent and a
 * class-keyed map entry pointing at its factory.
 */
package com.qualerel.injection;

import com.qualerel.reader.dialogs.ReadingSettingsDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ReaderModule_ReadingSettingsDialog.ReadingSettingsDialogSubcomponent.class
)
public abstract class ReaderModule_ReadingSettingsDialog {
  private ReaderModule_ReadingSettingsDialog() {}

  /**
   * The key ReadingSettingsDialog.class selects this factory when the settings dialog asks to be
   * injected.
   */
  @Binds
  @IntoMap
  @ClassKey(ReadingSettingsDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReadingSettingsDialogSubcomponent.Factory builder);

  /**
   * One subcomponent injects one dialog instance; scoped objects are not shared across dialogs.
   */
  @FragmentScoped
  @Subcomponent
  public interface ReadingSettingsDialogSubcomponent extends AndroidInjector<ReadingSettingsDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReadingSettingsDialog> {}
  }
}
