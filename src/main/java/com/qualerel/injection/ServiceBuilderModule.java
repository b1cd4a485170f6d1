package com.qualerel.injection;

import com.qualerel.mediaplayer.others.AudioPlaybackService;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Module that hooks up all the services that need field injection with Dagger.
 */
@Module
public abstract class ServiceBuilderModule {

    /**
     * Each entry here makes the named service injectable through its own subcomponent.
     */
    @ContributesAndroidInjector
    abstract AudioPlaybackService audioPlaybackService();
}
