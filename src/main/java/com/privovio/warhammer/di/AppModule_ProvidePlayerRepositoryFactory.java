/*
 * Supplies PlayerListRepository instances to the Dagger graph. get() resolves a PlayerApiService
 * through its provider and passes it to the static providePlayerRepository, which delegates to the
 * module's INSTANCE and rejects a null result.
 */
package com.privovio.warhammer.di;

import com.privovio.warhammer.data.repository.fantasy.PlayerApiService;
import com.privovio.warhammer.data.repository.fantasy.PlayerListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePlayerRepositoryFactory implements Factory<PlayerListRepository> {
  private final Provider<PlayerApiService> apiServiceProvider;

  public AppModule_ProvidePlayerRepositoryFactory(
      Provider<PlayerApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PlayerListRepository get() {
    // The provider is read on each call, so a new or shared repository depends on its scope.
    return providePlayerRepository(apiServiceProvider.get());
  }

  public static AppModule_ProvidePlayerRepositoryFactory create(
      Provider<PlayerApiService> apiServiceProvider) {
    return new AppModule_ProvidePlayerRepositoryFactory(apiServiceProvider);
  }

  public static PlayerListRepository providePlayerRepository(PlayerApiService apiService) {
    // Throws NullPointerException when the module returns null rather than passing null into the
    // graph.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePlayerRepository(apiService));
  }
}
