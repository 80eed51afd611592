/*
 * Builds PulseViewModel objects for Dagger from a PulseRepository provider and a WebSocketManager
 * provider. create() wraps them in a new factory; get() fetches one of each and forwards them to
 * newInstance(), which calls the constructor.
 */
package com.privovio.warhammer.viewmodel;

import com.privovio.warhammer.data.repository.PulseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PulseViewModel_Factory implements Factory<PulseViewModel> {
  private final Provider<PulseRepository> pulseRepositoryProvider;

  private final Provider<WebSocketManager> webSocketManagerProvider;

  public PulseViewModel_Factory(Provider<PulseRepository> pulseRepositoryProvider,
      Provider<WebSocketManager> webSocketManagerProvider) {
    this.pulseRepositoryProvider = pulseRepositoryProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
  }

  @Override
  public PulseViewModel get() {
    // Both providers are queried on every call; whether this and MatchViewModel share one
    // WebSocketManager depends on that provider's scope.
    return newInstance(pulseRepositoryProvider.get(), webSocketManagerProvider.get());
  }

  public static PulseViewModel_Factory create(
      Provider<PulseRepository> pulseRepositoryProvider,
      Provider<WebSocketManager> webSocketManagerProvider) {
    return new PulseViewModel_Factory(pulseRepositoryProvider, webSocketManagerProvider);
  }

  // Lets code outside Dagger build a PulseViewModel from explicit instances.
  public static PulseViewModel newInstance(PulseRepository pulseRepository,
      WebSocketManager webSocketManager) {
    return new PulseViewModel(pulseRepository, webSocketManager);
  }
}
