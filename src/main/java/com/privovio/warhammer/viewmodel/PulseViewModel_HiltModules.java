/*
 * Registers PulseViewModel with Hilt: BindsModule maps the instance under its class-name key, and
 * KeyModule adds the same key to the key set.
 */
package com.privovio.warhammer.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PulseViewModel_HiltModules {
  private PulseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.privovio.warhammer.viewmodel.PulseViewModel")
    public abstract ViewModel binds(PulseViewModel vm);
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
      // Must stay equal to the StringKey on binds() and the fully qualified class name; renaming
      // or moving the class means changing both.
      return "com.privovio.warhammer.viewmodel.PulseViewModel";
    }
  }
}
