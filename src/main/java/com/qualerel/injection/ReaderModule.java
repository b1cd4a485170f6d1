/*
 * Declares, for each reading-screen fragment and dialog, a @ContributesAndroidInjector method so
 * that Dagger can inject that class through its own subcomponent. The abstract methods are never
 * called; their return types only name the class to inject. Each method is matched by a
 * ReaderModule_ module named after the method.
 */
package com.qualerel.injection;

import com.qualerel.reader.dialogs.AddNoteFragment;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.MoreMenuDialog;
import com.qualerel.reader.dialogs.RateBookDialog;
import com.qualerel.reader.dialogs.ReadingActionMoreDialog;
import com.qualerel.reader.dialogs.ReadingFontDialog;
import com.qualerel.reader.dialogs.ReadingNavigationDialog;
import com.qualerel.reader.dialogs.ReadingSettingsDialog;
import com.qualerel.readium.ReadingFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ReaderModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ReadingFragment readingFragment();

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract RateBookDialog rateBookDialog();

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract ReadingActionMoreDialog readingActionMoreDialog();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract AddNoteFragment addNoteFragment();

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract MoreMenuDialog addMoreMenuFragment();


    @FragmentScoped
    @ContributesAndroidInjector()
    abstract ReadingNavigationDialog readingNavigationDialog();

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract ReadingSettingsDialog readingSettingsDialog();

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract ReadingFontDialog readingFontDialog();

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract CopyBooksDialog copyBooksDialog();

}
