/*
 * Supplies the injector for RateBookDialog: a fragment-scoped subcomponent plus a map binding
 * keyed by the dialog class.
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
    subcomponents = ReaderModule_RateBookDialog.RateBookDialogSubcomponent.class
)
public abstract class ReaderModule_RateBookDialog {
  private ReaderModule_RateBookDialog() {}

  @Binds
  @IntoMap
  @ClassKey(RateBookDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RateBookDialogSubcomponent.Factory builder);

  /**
   * The Factory's create takes the dialog instance and returns an injector bound to it.
   */
  @FragmentScoped
  @Subcomponent
  public interface RateBookDialogSubcomponent extends AndroidInjector<RateBookDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RateBookDialog> {}
  }
}
