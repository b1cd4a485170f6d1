/*
 * Lets dagger.android inject MoreMenuDialog. The subcomponent factory is mapped under
 * MoreMenuDialog's class key, even though the module's name says MoreMenuFragment.
 */
package com.qualerel.injection;

import com.qualerel.reader.dialogs.MoreMenuDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AudioModule_MoreMenuFragment.MoreMenuDialogSubcomponent.class)
public abstract class AudioModule_MoreMenuFragment {
    private AudioModule_MoreMenuFragment() {}

    @Binds
    @IntoMap
    @ClassKey(MoreMenuDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MoreMenuDialogSubcomponent.Factory builder);

    /**
     * FragmentScoped gives each dialog instance its own subcomponent lifetime for scoped bindings.
     * With no modules installed, those bindings come from the parent.
     */
    @FragmentScoped
    @Subcomponent
    public interface MoreMenuDialogSubcomponent extends AndroidInjector<MoreMenuDialog> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MoreMenuDialog> {}
    }
}
