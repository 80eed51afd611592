/*
 * Supplies OfferRepositoryService instances to the Dagger graph. get() takes an OfferApiService
 * from its provider and hands it to the static provideOfferRepository, which asks the module's
 * INSTANCE to build the repository and fails fast when the module returns null.
 */
package com.privovio.warhammer.di;

import com.privovio.warhammer.data.remote.api.OfferApiService;
import com.privovio.warhammer.data.remote.api.OfferRepositoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideOfferRepositoryFactory implements Factory<OfferRepositoryService> {
  /**
   * Held rather than resolved at construction, so the API service is fetched only when get() is
   * called.
   */
  private final Provider<OfferApiService> offerApiServiceProvider;

  public AppModule_ProvideOfferRepositoryFactory(
      Provider<OfferApiService> offerApiServiceProvider) {
    this.offerApiServiceProvider = offerApiServiceProvider;
  }

  @Override
  public OfferRepositoryService get() {
    return provideOfferRepository(offerApiServiceProvider.get());
  }

  public static AppModule_ProvideOfferRepositoryFactory create(
      Provider<OfferApiService> offerApiServiceProvider) {
    return new AppModule_ProvideOfferRepositoryFactory(offerApiServiceProvider);
  }

  public static OfferRepositoryService provideOfferRepository(OfferApiService offerApiService) {
    // A null from the module becomes a NullPointerException here instead of an injected null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOfferRepository(offerApiService));
  }
}
