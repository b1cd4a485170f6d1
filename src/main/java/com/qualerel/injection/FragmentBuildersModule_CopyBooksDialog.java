/*
 * Hooks CopyBooksDialog into Dagger Android with one subcomponent and one entry in the injector
 * map keyed by class.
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
  subcomponents = FragmentBuildersModule_CopyBooksDialog.CopyBooksDialogSubcomponent.class
)
public abstract class FragmentBuildersModule_CopyBooksDialog {
  private FragmentBuildersModule_CopyBooksDialog() {}

  /**
   * Key CopyBooksDialog.class selects this factory; its create takes the dialog to be injected.
   */
  @Binds
  @IntoMap
  @ClassKey(CopyBooksDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CopyBooksDialogSubcomponent.Factory builder);

  /**
   * No modules are listed, so injected members resolve from bindings of the enclosing component.
   */
  @Subcomponent
  public interface CopyBooksDialogSubcomponent extends AndroidInjector<CopyBooksDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CopyBooksDialog> {}
  }
}
