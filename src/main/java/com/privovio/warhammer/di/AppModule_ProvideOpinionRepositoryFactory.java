/*
 * Supplies PulseRepository instances to the Dagger graph, even though the factory and its method
 * carry the Opinion name. get() resolves a PulseApiService from its provider and forwards it to
 * the static provideOpinionRepository, which delegates to the module's INSTANCE and rejects a null
 * result.
 */
package com.privovio.warhammer.di;

import com.privovio.warhammer.data.repository.PulseApiService;
import com.privovio.warhammer.data.repository.PulseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideOpinionRepositoryFactory implements Factory<PulseRepository> {
  private final Provider<PulseApiService> pulseApiServiceProvider;

  public AppModule_ProvideOpinionRepositoryFactory(
      Provider<PulseApiService> pulseApiServiceProvider) {
    this.pulseApiServiceProvider = pulseApiServiceProvider;
  }

  @Override
  public PulseRepository get() {
    // Each call resolves the API service again, so reuse depends on that provider's scope.
    return provideOpinionRepository(pulseApiServiceProvider.get());
  }

  public static AppModule_ProvideOpinionRepositoryFactory create(
      Provider<PulseApiService> pulseApiServiceProvider) {
    return new AppModule_ProvideOpinionRepositoryFactory(pulseApiServiceProvider);
  }

  public static PulseRepository provideOpinionRepository(PulseApiService pulseApiService) {
    // Throws NullPointerException if the module method hands back null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOpinionRepository(pulseApiService));
  }
}
