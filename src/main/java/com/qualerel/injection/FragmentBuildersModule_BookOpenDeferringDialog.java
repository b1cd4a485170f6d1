/*
 * Registers BookOpenDeferringDialog with Dagger Android through its own subcomponent, whose
 * factory goes into the injector map keyed by class.
 */
package com.qualerel.injection;

import com.qualerel.ui.home_fragment.repository.BookOpenDeferringDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentBuildersModule_BookOpenDeferringDialog.BookOpenDeferringDialogSubcomponent.class
)
public abstract class FragmentBuildersModule_BookOpenDeferringDialog {
  private FragmentBuildersModule_BookOpenDeferringDialog() {}

  /**
   * Entry key is BookOpenDeferringDialog.class; the wildcard value type lets factories for
   * different fragment types share one map.
   */
  @Binds
  @IntoMap
  @ClassKey(BookOpenDeferringDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BookOpenDeferringDialogSubcomponent.Factory builder);

  @Subcomponent
  public interface BookOpenDeferringDialogSubcomponent extends AndroidInjector<BookOpenDeferringDialog> {
    /**
     * create takes the dialog instance, so inside the subcomponent the dialog itself can be
     * injected.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BookOpenDeferringDialog> {}
  }
}
