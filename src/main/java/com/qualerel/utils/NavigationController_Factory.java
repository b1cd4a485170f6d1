/*
 * Dagger factory that hands out one shared factory instance, whose get builds a new
 * NavigationController with no arguments on each call.
 */
package com.qualerel.utils;

import dagger.internal.Factory;

public final class NavigationController_Factory implements Factory<NavigationController> {
  private static final NavigationController_Factory INSTANCE = new NavigationController_Factory();

  @Override
  public NavigationController get() {
    return newInstance();
  }

  public static NavigationController_Factory create() {
    return INSTANCE;
  }

  public static NavigationController newInstance() {
    return new NavigationController();
  }
}
