/*
 * Registers OfferViewModel with Hilt: BindsModule maps the instance under its class-name key, and
 * KeyModule puts the same key into a string set.
 */
package com.privovio.warhammer.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OfferViewModel_HiltModules {
  private OfferViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.privovio.warhammer.viewmodel.OfferViewModel")
    public abstract ViewModel binds(OfferViewModel vm);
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
      // Keep identical to the StringKey on binds() and to the class's fully qualified name;
      // renaming or moving the class needs both updated.
      return "com.privovio.warhammer.viewmodel.OfferViewModel";
    }
  }
}
