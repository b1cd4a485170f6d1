/*
 * Gives CopyBooksDialog its own fragment-scoped subcomponent and enters that subcomponent's
 * factory into the injector map.
 */
package com.qualerel.injection;

import com.qualerel.reader.dialogs.CopyBooksDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ReaderModule_CopyBooksDialog.CopyBooksDialogSubcomponent.class
)
public abstract class ReaderModule_CopyBooksDialog {
  private ReaderModule_CopyBooksDialog() {}

  /**
   * Binds the factory under CopyBooksDialog.class; a second entry with the same key would make
   * Dagger fail the build.
   */
  @Binds
  @IntoMap
  @ClassKey(CopyBooksDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CopyBooksDialogSubcomponent.Factory builder);

  /**
   * Each created subcomponent injects one CopyBooksDialog instance.
   */
  @FragmentScoped
  @Subcomponent
  public interface CopyBooksDialogSubcomponent extends AndroidInjector<CopyBooksDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CopyBooksDialog> {}
  }
}
