/*
 * Sets up injection for CreateCollectionDialog: a subcomponent for it and its factory bound into
 * the map of injector factories by class.
 */
package com.qualerel.injection;

import com.qualerel.ui.dialogs.collection_dialogs.CreateCollectionDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentBuildersModule_CreateCollectionDialog.CreateCollectionDialogSubcomponent.class
)
public abstract class FragmentBuildersModule_CreateCollectionDialog {
  private FragmentBuildersModule_CreateCollectionDialog() {}

  @Binds
  @IntoMap
  @ClassKey(CreateCollectionDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CreateCollectionDialogSubcomponent.Factory builder);

  @Subcomponent
  public interface CreateCollectionDialogSubcomponent extends AndroidInjector<CreateCollectionDialog> {
    /**
     * The factory type fixes the instance type to CreateCollectionDialog.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreateCollectionDialog> {}
  }
}
