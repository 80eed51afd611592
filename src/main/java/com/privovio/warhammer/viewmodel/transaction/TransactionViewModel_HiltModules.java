/*
 * Registers TransactionViewModel with Hilt's ViewModel lookup. KeyModule adds the class name to
 * Hilt's key set. BindsModule maps that same name to the view model.
 */
package com.privovio.warhammer.viewmodel.transaction;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TransactionViewModel_HiltModules {
  private TransactionViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // This string has to match the StringKey on binds exactly, so the key-set entry and the map
      // entry refer to the same view model.
      return "com.privovio.warhammer.viewmodel.transaction.TransactionViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.privovio.warhammer.viewmodel.transaction.TransactionViewModel")
    public abstract ViewModel binds(TransactionViewModel vm);
  }
}
