/*
 * Wires BookDownloadDialog into Dagger Android: a subcomponent that injects it, and a map entry
 * pointing to that subcomponent's factory.
 */
package com.qualerel.injection;

import com.qualerel.bookDownload.BookDownloadDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentBuildersModule_BookDownloadDialog.BookDownloadDialogSubcomponent.class
)
public abstract class FragmentBuildersModule_BookDownloadDialog {
  /**
   * Private, so the module is never instantiated; Dagger only reads its abstract declarations.
   */
  private FragmentBuildersModule_BookDownloadDialog() {}

  @Binds
  @IntoMap
  @ClassKey(BookDownloadDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BookDownloadDialogSubcomponent.Factory builder);

  @Subcomponent
  public interface BookDownloadDialogSubcomponent extends AndroidInjector<BookDownloadDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BookDownloadDialog> {}
  }
}
