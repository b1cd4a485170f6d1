/*
 * Registers RateBookDialog with dagger.android's injector map. The bound method maps the
 * RateBookDialog class key to a subcomponent factory. A request to inject a RateBookDialog
 * therefore creates that subcomponent and injects the dialog through it.
 */
package com.qualerel.injection;

import com.qualerel.reader.dialogs.RateBookDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FinishBookModule_RateBookDialog.RateBookDialogSubcomponent.class)
public abstract class FinishBookModule_RateBookDialog {
  /**
   * The private constructor means the class is never instantiated; it only carries bindings for
   * Dagger to read.
   */
  private FinishBookModule_RateBookDialog() {}

  /**
   * Adds an entry keyed by RateBookDialog.class to the map of injector factories, with the
   * subcomponent's factory as the value.
   */
  @Binds
  @IntoMap
  @ClassKey(RateBookDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RateBookDialogSubcomponent.Factory builder);

  /**
   * Its injector performs the dialog's member injection. Each time the map entry is used, a new
   * subcomponent comes from its Factory.
   */
  @Subcomponent
  public interface RateBookDialogSubcomponent extends AndroidInjector<RateBookDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RateBookDialog> {}
  }
}
