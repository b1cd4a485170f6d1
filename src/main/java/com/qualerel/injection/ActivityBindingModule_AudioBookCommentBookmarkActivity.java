/*
 * Registers AudioBookCommentBookmarkActivity for injection by binding its subcomponent factory
 * into the injector map under that class key.
 */
package com.qualerel.injection;

import com.qualerel.mediaplayer.AudioBookCommentBookmarkActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_AudioBookCommentBookmarkActivity.AudioBookCommentBookmarkActivitySubcomponent.class)
public abstract class ActivityBindingModule_AudioBookCommentBookmarkActivity {
    private ActivityBindingModule_AudioBookCommentBookmarkActivity() {}

    /**
     * The map value is typed loosely as AndroidInjector.Factory<?>, so the entries for every
     * activity fit in one map.
     */
    @Binds
    @IntoMap
    @ClassKey(AudioBookCommentBookmarkActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AudioBookCommentBookmarkActivitySubcomponent.Factory builder);

    @ActivityScoped
    @Subcomponent(modules = ReaderModule.class)
    public interface AudioBookCommentBookmarkActivitySubcomponent extends AndroidInjector<AudioBookCommentBookmarkActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AudioBookCommentBookmarkActivity> {}
    }
}
