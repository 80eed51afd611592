/*
 * Registers CustomerSupportViewmodel with Hilt: BindsModule maps the instance under a class-name
 * key, and KeyModule adds that key to a set.
 */
package com.privovio.warhammer.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CustomerSupportViewmodel_HiltModules {
  private CustomerSupportViewmodel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.privovio.warhammer.viewmodel.CustomerSupportViewmodel")
    public abstract ViewModel binds(CustomerSupportViewmodel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @SuppressWarnings("ProvidesMethodOutsideOfModule")
    public static String provide() {
      // Must stay identical to the StringKey on binds() and to the class's fully qualified name,
      // or the key set and map entries no longer match.
      return "com.privovio.warhammer.viewmodel.CustomerSupportViewmodel";
    }
  }
}
