/*
 * Wires ReadingFragment into injection by declaring a fragment-scoped subcomponent and adding its
 * factory to the class-keyed injector map.
 */
package com.qualerel.injection;

import com.qualerel.readium.ReadingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ReaderModule_ReadingFragment.ReadingFragmentSubcomponent.class
)
public abstract class ReaderModule_ReadingFragment {
  private ReaderModule_ReadingFragment() {}

  /**
   * Entry key ReadingFragment.class; the lookup uses that class, so a fragment of another class
   * would not resolve here.
   */
  @Binds
  @IntoMap
  @ClassKey(ReadingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReadingFragmentSubcomponent.Factory builder);

  /**
   * Created once per injection request, holding the fragment given to the factory.
   */
  @FragmentScoped
  @Subcomponent
  public interface ReadingFragmentSubcomponent extends AndroidInjector<ReadingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReadingFragment> {}
  }
}
