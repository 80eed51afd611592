/*
 * Builds a TradeViewModel from one TradeRepository and one WebSocketManager, both taken from held
 * providers. create only stores the two providers. Each get resolves both and passes them to
 * newInstance, trade repository first and socket manager second, matching the constructor order.
 */
package com.privovio.warhammer.viewmodel;

import com.privovio.warhammer.data.repository.TradeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * {@link TradeViewModel}을 {@link TradeRepository}와 {@link WebSocketManager}로 생성한다.
 *
 * <p>Hilt가 생성한 {@link dagger.internal.Factory} 구현이다.</p>
 */
public final class TradeViewModel_Factory implements Factory<TradeViewModel> {
  private final Provider<TradeRepository> tradeRepositoryProvider;

  /**
   * Resolved again on every get; no manager is kept by this factory.
   */
  private final Provider<WebSocketManager> webSocketManagerProvider;

  public TradeViewModel_Factory(Provider<TradeRepository> tradeRepositoryProvider,
      Provider<WebSocketManager> webSocketManagerProvider) {
    this.tradeRepositoryProvider = tradeRepositoryProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
  }

  @Override
  public TradeViewModel get() {
    // Every call builds a new TradeViewModel, so repeated get calls return distinct instances.
    return newInstance(tradeRepositoryProvider.get(), webSocketManagerProvider.get());
  }

  public static TradeViewModel_Factory create(Provider<TradeRepository> tradeRepositoryProvider,
      Provider<WebSocketManager> webSocketManagerProvider) {
    return new TradeViewModel_Factory(tradeRepositoryProvider, webSocketManagerProvider);
  }

  public static TradeViewModel newInstance(TradeRepository tradeRepository,
      WebSocketManager webSocketManager) {
    return new TradeViewModel(tradeRepository, webSocketManager);
  }
}
