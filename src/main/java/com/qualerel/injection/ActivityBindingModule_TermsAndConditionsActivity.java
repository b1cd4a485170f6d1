/*
 * Lets dagger.android inject TermsAndConditionsActivity. The abstract binding puts the
 * subcomponent factory into the injector map under that activity's class key.
 */
package com.qualerel.injection;

import com.qualerel.reader.TermsAndConditionsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_TermsAndConditionsActivity.TermsAndConditionsActivitySubcomponent.class)
public abstract class ActivityBindingModule_TermsAndConditionsActivity {
    private ActivityBindingModule_TermsAndConditionsActivity() {}

    @Binds
    @IntoMap
    @ClassKey(TermsAndConditionsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            TermsAndConditionsActivitySubcomponent.Factory builder);

    /**
     * This subcomponent installs no modules. TermsAndConditionsActivity's injected fields must all
     * be satisfied by the parent component's bindings.
     */
    @ActivityScoped
    @Subcomponent
    public interface TermsAndConditionsActivitySubcomponent extends AndroidInjector<TermsAndConditionsActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TermsAndConditionsActivity> {}
    }
}
