/*
 * Registers SplashViewModel with Hilt: BindsModule maps the instance under its class-name key, and
 * KeyModule contributes the same key to a set.
 */
package com.privovio.warhammer.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.privovio.warhammer.viewmodel.SplashViewModel")
    public abstract ViewModel binds(SplashViewModel vm);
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
      // Keep identical to the StringKey on binds() and to the class's fully qualified name, or the
      // set and map entries stop matching.
      return "com.privovio.warhammer.viewmodel.SplashViewModel";
    }
  }
}
