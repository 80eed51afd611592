/*
 * Exposes the ContestViewModel key string as a Factory: get and provide both return
 * KeyModule.provide's value, and checkNotNullFromProvides throws if that value is null.
 */
package com.privovio.warhammer.viewmodel.hitscore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ContestViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Created the first time create runs; class initialization happens once, so every create call
   * returns this same stateless instance.
   */
  private static final class InstanceHolder {
    private static final ContestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
