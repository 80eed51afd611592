/*
 * Builds MatchViewModel objects for Dagger from a MatchRepository provider and a WebSocketManager
 * provider. create() returns a new factory around them; get() fetches one of each and forwards
 * them to newInstance(), which calls the constructor.
 */
package com.privovio.warhammer.viewmodel;

import com.privovio.warhammer.data.repository.MatchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MatchViewModel_Factory implements Factory<MatchViewModel> {
  private final Provider<MatchRepository> matchRepositoryProvider;

  private final Provider<WebSocketManager> webSocketManagerProvider;

  public MatchViewModel_Factory(Provider<MatchRepository> matchRepositoryProvider,
      Provider<WebSocketManager> webSocketManagerProvider) {
    this.matchRepositoryProvider = matchRepositoryProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
  }

  @Override
  public MatchViewModel get() {
    // Each get() re-queries both providers; whether view models share one WebSocketManager depends
    // on that provider's scope.
    return newInstance(matchRepositoryProvider.get(), webSocketManagerProvider.get());
  }

  public static MatchViewModel_Factory create(Provider<MatchRepository> matchRepositoryProvider,
      Provider<WebSocketManager> webSocketManagerProvider) {
    return new MatchViewModel_Factory(matchRepositoryProvider, webSocketManagerProvider);
  }

  // Usable outside Dagger to build a MatchViewModel from explicit instances.
  public static MatchViewModel newInstance(MatchRepository matchRepository,
      WebSocketManager webSocketManager) {
    return new MatchViewModel(matchRepository, webSocketManager);
  }
}
