/*
 * Sets up injection for AddNoteFragment by pairing a fragment-scoped subcomponent with a map entry
 * that exposes its factory.
 */
package com.qualerel.injection;

import com.qualerel.reader.dialogs.AddNoteFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ReaderModule_AddNoteFragment.AddNoteFragmentSubcomponent.class
)
public abstract class ReaderModule_AddNoteFragment {
  private ReaderModule_AddNoteFragment() {}

  /**
   * The map key is AddNoteFragment.class, so only an instance of exactly that class finds this
   * factory.
   */
  @Binds
  @IntoMap
  @ClassKey(AddNoteFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddNoteFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent's inject method fills the fragment's injected fields.
   */
  @FragmentScoped
  @Subcomponent
  public interface AddNoteFragmentSubcomponent extends AndroidInjector<AddNoteFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddNoteFragment> {}
  }
}
