/*
 * Supplies OptionCollectionDialog's injector: the subcomponent declared below, with its factory
 * bound into the class-keyed injector map.
 */
package com.qualerel.injection;

import com.qualerel.ui.dialogs.collection_dialogs.OptionCollectionDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentBuildersModule_CollectionOptionDialog.OptionCollectionDialogSubcomponent.class
)
public abstract class FragmentBuildersModule_CollectionOptionDialog {
  private FragmentBuildersModule_CollectionOptionDialog() {}

  /**
   * Binding under OptionCollectionDialog.class; two modules binding the same key would fail as a
   * duplicate map entry.
   */
  @Binds
  @IntoMap
  @ClassKey(OptionCollectionDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OptionCollectionDialogSubcomponent.Factory builder);

  /**
   * Extends AndroidInjector, so its inject method takes an OptionCollectionDialog.
   */
  @Subcomponent
  public interface OptionCollectionDialogSubcomponent extends AndroidInjector<OptionCollectionDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OptionCollectionDialog> {}
  }
}
