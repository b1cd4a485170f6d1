/*
 * Declares the injector subcomponent for BookOpenErrorDialog and binds its factory into the
 * class-keyed map of injector factories.
 */
package com.qualerel.injection;

import com.qualerel.bookDownload.openError.BookOpenErrorDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentBuildersModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.class
)
public abstract class FragmentBuildersModule_BookBookOpenErrorDialog {
  /**
   * Private and never called; the module only carries abstract declarations.
   */
  private FragmentBuildersModule_BookBookOpenErrorDialog() {}

  /**
   * Entry key is BookOpenErrorDialog.class; the value is the subcomponent factory, exposed as a
   * wildcard factory so it fits the shared map.
   */
  @Binds
  @IntoMap
  @ClassKey(BookOpenErrorDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BookOpenErrorDialogSubcomponent.Factory builder);

  @Subcomponent
  public interface BookOpenErrorDialogSubcomponent extends AndroidInjector<BookOpenErrorDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BookOpenErrorDialog> {}
  }
}
