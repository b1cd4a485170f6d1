/*
 * Registers how a RateBookDialog receives its dependencies. A subcomponent is declared for the
 * dialog, and its factory is placed in Dagger's injector-factory map under the dialog's class.
 */
package com.qualerel.ui.collection;

import com.qualerel.reader.dialogs.RateBookDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector factory for {@link RateBookDialog} into the Dagger injector map.
 */
@Module(subcomponents = CollectionModule_RateBookDialog.RateBookDialogSubcomponent.class)
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class CollectionModule_RateBookDialog {
    private CollectionModule_RateBookDialog(){}

    // The class key is what the injection lookup matches against the dialog's runtime class, so it
    // must name RateBookDialog exactly.
    @Binds @IntoMap @ClassKey(RateBookDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RateBookDialogSubcomponent.Factory builder);

    @Subcomponent
    public interface RateBookDialogSubcomponent extends AndroidInjector<RateBookDialog> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RateBookDialog> {}
    }
}
