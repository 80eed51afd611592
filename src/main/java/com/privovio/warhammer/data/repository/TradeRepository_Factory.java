/*
 * Supplies TradeRepository: create wraps a provider of TradeApiService, and each get fetches a
 * service and builds a new repository through newInstance.
 */
package com.privovio.warhammer.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TradeRepository_Factory implements Factory<TradeRepository> {
  private final Provider<TradeApiService> apiServiceProvider;

  public TradeRepository_Factory(Provider<TradeApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TradeRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static TradeRepository_Factory create(Provider<TradeApiService> apiServiceProvider) {
    return new TradeRepository_Factory(apiServiceProvider);
  }

  public static TradeRepository newInstance(TradeApiService apiService) {
    return new TradeRepository(apiService);
  }
}
