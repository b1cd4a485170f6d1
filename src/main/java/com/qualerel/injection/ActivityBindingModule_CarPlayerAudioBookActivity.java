/*
 * Registers CarPlayerAudioBookActivity for injection by binding its subcomponent factory into the
 * injector map under that activity's class.
 */
package com.qualerel.injection;

import com.qualerel.ui.audiobook.carplayer.CarPlayerAudioBookActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_CarPlayerAudioBookActivity.CarPlayerAudioBookActivitySubcomponent.class)
public abstract class ActivityBindingModule_CarPlayerAudioBookActivity {
    private ActivityBindingModule_CarPlayerAudioBookActivity() {}

    /**
     * The class key must name the same activity type as the factory, or the dispatcher would use
     * this factory for the wrong class.
     */
    @Binds
    @IntoMap
    @ClassKey(CarPlayerAudioBookActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CarPlayerAudioBookActivitySubcomponent.Factory builder);

    /**
     * Installs AudioModule, the same module that NormalPlayerAudioBookActivity's subcomponent
     * uses, but each subcomponent holds its own scoped instances.
     */
    @ActivityScoped
    @Subcomponent(modules = AudioModule.class)
    public interface CarPlayerAudioBookActivitySubcomponent extends AndroidInjector<CarPlayerAudioBookActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CarPlayerAudioBookActivity> {}
    }
}
