/*
 * Exposes KeyModule.provide() as a Dagger factory: get() and the static provide() return the view
 * model's key string after a non-null check, and create() returns one shared instance.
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
public final class CustomerSupportViewmodel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomerSupportViewmodel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(CustomerSupportViewmodel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CustomerSupportViewmodel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerSupportViewmodel_HiltModules_KeyModule_ProvideFactory();
  }
}
