/*
 * Dagger factory for PubfrontViewModelFactory.
 */
package com.qualerel.utils.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class PubfrontViewModelFactory_Factory implements Factory<PubfrontViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public PubfrontViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public PubfrontViewModelFactory get() {
    // Each call reads the map provider again and constructs a new PubfrontViewModelFactory.
    return newInstance(creatorsProvider.get());
  }

  public static PubfrontViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new PubfrontViewModelFactory_Factory(creatorsProvider);
  }

  /**
   * Builds the instance directly from a ready map, without going through a provider.
   */
  public static PubfrontViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new PubfrontViewModelFactory(creators);
  }
}
