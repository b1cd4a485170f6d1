/*
 * Registers NormalPlayerAudioBookActivity for injection by binding its subcomponent factory into
 * the injector map under that class.
 */
package com.qualerel.injection;

import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_NormalPlayerAudioBookActivity.NormalPlayerAudioBookActivitySubcomponent.class)
public abstract class ActivityBindingModule_NormalPlayerAudioBookActivity {
    private ActivityBindingModule_NormalPlayerAudioBookActivity() {}

    /**
     * The factory is bound rather than built here. Dagger creates a subcomponent from it each time
     * one of these activities is injected.
     */
    @Binds
    @IntoMap
    @ClassKey(NormalPlayerAudioBookActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            NormalPlayerAudioBookActivitySubcomponent.Factory builder);

    /**
     * Installs AudioModule, the same module the car player's subcomponent uses, with separate
     * scoped instances for each activity.
     */
    @ActivityScoped
    @Subcomponent(modules = AudioModule.class)
    public interface NormalPlayerAudioBookActivitySubcomponent extends AndroidInjector<NormalPlayerAudioBookActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NormalPlayerAudioBookActivity> {}
    }
}
