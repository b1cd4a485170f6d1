/*
 * Provides the injector for RenameCollectionDialog, pairing a subcomponent with a map entry keyed
 * by that class.
 */
package com.qualerel.injection;

import com.qualerel.ui.dialogs.collection_dialogs.RenameCollectionDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentBuildersModule_CollectionRenameDialog.RenameCollectionDialogSubcomponent.class
)
public abstract class FragmentBuildersModule_CollectionRenameDialog {
  /**
   * Private constructor: the class exists only for its annotations and abstract members.
   */
  private FragmentBuildersModule_CollectionRenameDialog() {}

  /**
   * The value is the subcomponent factory, which can build a fresh subcomponent for each dialog
   * passed to it.
   */
  @Binds
  @IntoMap
  @ClassKey(RenameCollectionDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RenameCollectionDialogSubcomponent.Factory builder);

  @Subcomponent
  public interface RenameCollectionDialogSubcomponent extends AndroidInjector<RenameCollectionDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RenameCollectionDialog> {}
  }
}
