/*
 * Builds OfferViewModel objects for Dagger from an OfferRepositoryService provider: create() wraps
 * the provider in a new factory, and get() fetches a service and passes it to newInstance(), which
 * calls the constructor.
 */
package com.privovio.warhammer.viewmodel;

import com.privovio.warhammer.data.remote.api.OfferRepositoryService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OfferViewModel_Factory implements Factory<OfferViewModel> {
  private final Provider<OfferRepositoryService> repositoryProvider;

  public OfferViewModel_Factory(Provider<OfferRepositoryService> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OfferViewModel get() {
    // The provider is consulted on every call, so instance sharing depends on its scope.
    return newInstance(repositoryProvider.get());
  }

  public static OfferViewModel_Factory create(
      Provider<OfferRepositoryService> repositoryProvider) {
    return new OfferViewModel_Factory(repositoryProvider);
  }

  public static OfferViewModel newInstance(OfferRepositoryService repository) {
    return new OfferViewModel(repository);
  }
}
