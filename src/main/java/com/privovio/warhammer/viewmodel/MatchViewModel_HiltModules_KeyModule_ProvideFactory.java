/*
 * Serves MatchViewModel's key string to Dagger: get() delegates to the static provide(), which
 * calls KeyModule.provide() and null-checks the result; create() returns a single holder-held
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
public final class MatchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MatchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides raises NullPointerException when the module method yields null.
    return Preconditions.checkNotNullFromProvides(MatchViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MatchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
