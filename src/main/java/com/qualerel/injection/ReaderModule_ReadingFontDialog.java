/*
 * Creates the injection path for ReadingFontDialog: a fragment-scoped subcomponent and a map
 * binding from the dialog's class to its factory.
 */
package com.qualerel.injection;

import com.qualerel.reader.dialogs.ReadingFontDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ReaderModule_ReadingFontDialog.ReadingFontDialogSubcomponent.class
)
public abstract class ReaderModule_ReadingFontDialog {
  private ReaderModule_ReadingFontDialog() {}

  /**
   * The factory is bound by type, so no instance is built here; the map holds the factory and is
   * read when injecting.
   */
  @Binds
  @IntoMap
  @ClassKey(ReadingFontDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReadingFontDialogSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ReadingFontDialogSubcomponent extends AndroidInjector<ReadingFontDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReadingFontDialog> {}
  }
}
