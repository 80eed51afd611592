/*
 * Serves PulseViewModel's key string to Dagger: get() delegates to the static provide(), which
 * calls KeyModule.provide() and null-checks the result; create() returns one holder-held instance.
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
public final class PulseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PulseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(PulseViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PulseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PulseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
