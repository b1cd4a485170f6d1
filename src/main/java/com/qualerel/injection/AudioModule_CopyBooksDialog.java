/*
 * Lets dagger.android inject CopyBooksDialog. This subcomponent's factory is bound into the
 * injector map under the dialog's class key.
 */
package com.qualerel.injection;

import com.qualerel.reader.dialogs.CopyBooksDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AudioModule_CopyBooksDialog.CopyBooksDialogSubcomponent.class)
public abstract class AudioModule_CopyBooksDialog {
    private AudioModule_CopyBooksDialog() {}

    @Binds
    @IntoMap
    @ClassKey(CopyBooksDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CopyBooksDialogSubcomponent.Factory builder);

    /**
     * Unlike the MoreMenuDialog subcomponent, this one has no scope. It installs no modules, so
     * every dependency comes from the parent component.
     */
    @Subcomponent
    public interface CopyBooksDialogSubcomponent extends AndroidInjector<CopyBooksDialog> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CopyBooksDialog> {}
    }
}
