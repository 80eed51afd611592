/*
 * Supplies TradeRepository instances to the Dagger graph. get() pulls a TradeApiService from its
 * provider and forwards it to the static provideTradeRepository, which delegates to the module's
 * INSTANCE and rejects a null result.
 */
package com.privovio.warhammer.di;

import com.privovio.warhammer.data.repository.TradeApiService;
import com.privovio.warhammer.data.repository.TradeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTradeRepositoryFactory implements Factory<TradeRepository> {
  private final Provider<TradeApiService> tradeApiServiceProvider;

  public AppModule_ProvideTradeRepositoryFactory(
      Provider<TradeApiService> tradeApiServiceProvider) {
    this.tradeApiServiceProvider = tradeApiServiceProvider;
  }

  @Override
  public TradeRepository get() {
    // Each call queries the provider and the module again, so this factory keeps no instance of
    // its own.
    return provideTradeRepository(tradeApiServiceProvider.get());
  }

  public static AppModule_ProvideTradeRepositoryFactory create(
      Provider<TradeApiService> tradeApiServiceProvider) {
    return new AppModule_ProvideTradeRepositoryFactory(tradeApiServiceProvider);
  }

  public static TradeRepository provideTradeRepository(TradeApiService tradeApiService) {
    // checkNotNullFromProvides throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTradeRepository(tradeApiService));
  }
}
