/*
 * Declares injectors for MoreMenuDialog and CopyBooksDialog. Only the menu dialog's injector is
 * FragmentScoped.
 */
package com.qualerel.injection;

import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.MoreMenuDialog;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class AudioModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract MoreMenuDialog moreMenuFragment();

    /**
     * This injector has no scope, so its subcomponent cannot hold scoped bindings.
     */
    @ContributesAndroidInjector
    abstract CopyBooksDialog copyBooksDialog();
}
