/*
 * Gives BookFilteringListFragment its own Dagger subcomponent and puts that subcomponent's factory
 * into the map of injector factories keyed by class.
 */
package com.qualerel.injection;

import com.qualerel.ui.BookFilteringListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentBuildersModule_BookCategoryFragment.BookFilteringListFragmentSubcomponent.class
)
public abstract class FragmentBuildersModule_BookCategoryFragment {
  private FragmentBuildersModule_BookCategoryFragment() {}

  /**
   * Map key is the exact class BookFilteringListFragment; a subclass would need its own entry.
   */
  @Binds
  @IntoMap
  @ClassKey(BookFilteringListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BookFilteringListFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BookFilteringListFragmentSubcomponent extends AndroidInjector<BookFilteringListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BookFilteringListFragment> {}
  }
}
