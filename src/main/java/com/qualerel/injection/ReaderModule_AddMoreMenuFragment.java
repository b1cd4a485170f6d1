/*
 * Declares the injector for MoreMenuDialog: a fragment-scoped subcomponent, and a binding that
 * puts its factory into the class-keyed injector map.
 */
package com.qualerel.injection;

import com.qualerel.reader.dialogs.MoreMenuDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ReaderModule_AddMoreMenuFragment.MoreMenuDialogSubcomponent.class
)
public abstract class ReaderModule_AddMoreMenuFragment {
  /**
   * The private constructor keeps this binding-only module from being instantiated.
   */
  private ReaderModule_AddMoreMenuFragment() {}

  /**
   * Registers the subcomponent factory under MoreMenuDialog.class, so injecting a MoreMenuDialog
   * looks up this entry by class.
   */
  @Binds
  @IntoMap
  @ClassKey(MoreMenuDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MoreMenuDialogSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface MoreMenuDialogSubcomponent extends AndroidInjector<MoreMenuDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MoreMenuDialog> {}
  }
}
