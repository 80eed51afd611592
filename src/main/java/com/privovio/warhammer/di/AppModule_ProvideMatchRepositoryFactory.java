/*
 * Supplies MatchRepository instances to the Dagger graph. get() pulls a MatchApiService from the
 * injected provider and passes it to the static provideMatchRepository, which delegates to the
 * module's INSTANCE and rejects a null result.
 */
package com.privovio.warhammer.di;

import com.privovio.warhammer.data.repository.MatchApiService;
import com.privovio.warhammer.data.repository.MatchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMatchRepositoryFactory implements Factory<MatchRepository> {
  private final Provider<MatchApiService> apiServiceProvider;

  public AppModule_ProvideMatchRepositoryFactory(Provider<MatchApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MatchRepository get() {
    // The provider is queried again on every call, so whether callers share one repository depends
    // on how that provider is scoped.
    return provideMatchRepository(apiServiceProvider.get());
  }

  public static AppModule_ProvideMatchRepositoryFactory create(
      Provider<MatchApiService> apiServiceProvider) {
    return new AppModule_ProvideMatchRepositoryFactory(apiServiceProvider);
  }

  public static MatchRepository provideMatchRepository(MatchApiService apiService) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMatchRepository(apiService));
  }
}
