/*
 * Registers injection for ReadingActionMoreDialog through a fragment-scoped subcomponent whose
 * factory is placed into the class-keyed injector map.
 */
package com.qualerel.injection;

import com.qualerel.reader.dialogs.ReadingActionMoreDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ReaderModule_ReadingActionMoreDialog.ReadingActionMoreDialogSubcomponent.class
)
public abstract class ReaderModule_ReadingActionMoreDialog {
  private ReaderModule_ReadingActionMoreDialog() {}

  /**
   * Keyed by ReadingActionMoreDialog.class, so this factory is used when that dialog requests
   * injection.
   */
  @Binds
  @IntoMap
  @ClassKey(ReadingActionMoreDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReadingActionMoreDialogSubcomponent.Factory builder);

  /**
   * The subcomponent extends AndroidInjector, so its single inject method fills the dialog's
   * injected fields.
   */
  @FragmentScoped
  @Subcomponent
  public interface ReadingActionMoreDialogSubcomponent extends AndroidInjector<ReadingActionMoreDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReadingActionMoreDialog> {}
  }
}
