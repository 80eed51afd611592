/*
 * Supplies TeamRepository instances to the Dagger graph. get() resolves a TeamApiService from its
 * provider and hands it to the static provideTeamRepository, which calls the module's INSTANCE and
 * throws on a null result.
 */
package com.privovio.warhammer.di;

import com.privovio.warhammer.data.remote.api.TeamApiService;
import com.privovio.warhammer.data.repository.fantasy.TeamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTeamRepositoryFactory implements Factory<TeamRepository> {
  private final Provider<TeamApiService> apiServiceProvider;

  public AppModule_ProvideTeamRepositoryFactory(Provider<TeamApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TeamRepository get() {
    // Resolves the API service anew on every call; any reuse comes from the provider's scope.
    return provideTeamRepository(apiServiceProvider.get());
  }

  public static AppModule_ProvideTeamRepositoryFactory create(
      Provider<TeamApiService> apiServiceProvider) {
    return new AppModule_ProvideTeamRepositoryFactory(apiServiceProvider);
  }

  public static TeamRepository provideTeamRepository(TeamApiService apiService) {
    // A null from the module ends in a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTeamRepository(apiService));
  }
}
