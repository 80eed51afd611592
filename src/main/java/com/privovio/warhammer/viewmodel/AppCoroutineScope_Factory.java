/*
 * Supplies AppCoroutineScope objects to Dagger; get() and newInstance() construct a fresh scope on
 * each call.
 */
package com.privovio.warhammer.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppCoroutineScope_Factory implements Factory<AppCoroutineScope> {
  @Override
  public AppCoroutineScope get() {
    return newInstance();
  }

  public static AppCoroutineScope_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppCoroutineScope newInstance() {
    return new AppCoroutineScope();
  }

  // INSTANCE is created when create() first touches this holder class, under the JVM's
  // class-initialization lock.
  private static final class InstanceHolder {
    private static final AppCoroutineScope_Factory INSTANCE = new AppCoroutineScope_Factory();
  }
}
