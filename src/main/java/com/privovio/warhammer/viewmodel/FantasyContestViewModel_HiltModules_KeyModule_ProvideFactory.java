/*
 * Wraps KeyModule.provide() as a Dagger factory whose get() and static provide() return
 * FantasyContestViewModel's key string after a null check; create() reuses one lazily built
 * instance.
 */
package com.privovio.warhammer.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FantasyContestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FantasyContestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(FantasyContestViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FantasyContestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FantasyContestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
