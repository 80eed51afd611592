/*
 * Registers ContestViewModel for Hilt's ViewModel lookup, keyed by its fully qualified class name,
 * including the hitscore package. BindsModule puts the injected instance into the ViewModel map
 * under that key, and KeyModule adds the same string to the key set.
 */
package com.privovio.warhammer.viewmodel.hitscore;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ContestViewModel_HiltModules {
  private ContestViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.privovio.warhammer.viewmodel.hitscore.ContestViewModel")
    public abstract ViewModel binds(ContestViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // Same literal as the StringKey on binds above; changing one without the other leaves the
      // map key and the key set out of step.
      return "com.privovio.warhammer.viewmodel.hitscore.ContestViewModel";
    }
  }
}
