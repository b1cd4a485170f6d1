/*
 * Registers LicensesActivity for injection by binding its subcomponent factory into the
 * class-keyed injector map.
 */
package com.qualerel.injection;

import com.qualerel.reader.LicensesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_LicensesActivity.LicensesActivitySubcomponent.class)
public abstract class ActivityBindingModule_LicensesActivity {
    private ActivityBindingModule_LicensesActivity() {}

    @Binds
    @IntoMap
    @ClassKey(LicensesActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            LicensesActivitySubcomponent.Factory builder);

    @ActivityScoped
    @Subcomponent
    public interface LicensesActivitySubcomponent extends AndroidInjector<LicensesActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LicensesActivity> {}
    }
}
